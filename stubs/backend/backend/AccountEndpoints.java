// Part of the backend stand-in: the endpoints of one area of the app.
package backend;

class AccountEndpoints {
	static void register(final TravelServer s) {
	}
}
