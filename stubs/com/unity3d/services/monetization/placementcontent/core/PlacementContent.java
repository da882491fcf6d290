// Stand-in for Unity's PlacementContent: the content of a placement, with its type.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {

    protected final String placementId;
    private final String type;

    public PlacementContent(String placementId, String type) {
        this.placementId = placementId;
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
