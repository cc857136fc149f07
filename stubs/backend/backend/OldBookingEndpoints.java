// Part of the backend stand-in: the endpoints of one area of the app.
package backend;

class OldBookingEndpoints {
	static void register(final TravelServer s) {
	}
}
