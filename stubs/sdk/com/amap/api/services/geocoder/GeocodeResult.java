// Stand-in for the AMap search SDK: the answer to a geocoding request (not made by the app).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
