// Stand-in for com.speedportal...LocationZ, a track point type from a library no registry here serves; the app only names the type.
package com.speedportal.core.domain.model.geo;

public class LocationZ {
}
