/*
 * Plain serializable holder of a place; coordinates are boxed Doubles, so null means a coordinate
 * was never set, distinct from 0.0.
 */
package best.sometimes.presentation.model.pojo;

import java.io.Serializable;

/**
 * A picked place: its POI name and coordinates.
 */
public class Location implements Serializable {
    private String poiName;
    /**
     * Longitude comes before latitude here; mixing them swaps east-west and north-south.
     */
    private Double lon;
    private Double lat;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
