// Part of the backend stand-in: registers every area's endpoints with the server.
package backend;

class Endpoints {
	static void register(TravelServer server) {
		CoreEndpoints.register(server);
		AccountEndpoints.register(server);
		BrowseEndpoints.register(server);
		BookingEndpoints.register(server);
		MemberEndpoints.register(server);
		PromotionEndpoints.register(server);
		ShopEndpoints.register(server);
		MapEndpoints.register(server);
		AcrossEndpoints.register(server);
		OldHomeEndpoints.register(server);
		OldBookingEndpoints.register(server);
		OldMemberEndpoints.register(server);
	}
}
