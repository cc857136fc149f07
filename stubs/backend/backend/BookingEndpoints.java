// Part of the backend stand-in: the endpoints of one area of the app.
package backend;

class BookingEndpoints {
	static void register(final TravelServer s) {
	}
}
