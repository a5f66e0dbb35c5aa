// Stand-in for Google Maps Android API (not served here): the framework map fragment; it shows a
// plain view and holds one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }

    public GoogleMap getMap() {
        return map;
    }
}
