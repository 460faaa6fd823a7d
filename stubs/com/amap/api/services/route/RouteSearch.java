// Stand-in for AMap's route planning (com.amap.api.services.route.RouteSearch), a remote service. A drive route is
// computed between its two points (through any passed-by points): straight legs of ten segments each, the
// great-circle distance, and the time at 40 km/h.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double METRES_PER_SECOND = 40000.0 / 3600;
    private static final int SEGMENTS = 10;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedBy;

        /**
         * Here avoidPolygons and avoidRoad are dropped and mode is never read, unlike AMap, which
         * plans around the avoided areas and road and picks its strategy from mode.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.fromAndTo.getFrom());
        if (query.passedBy != null) {
            stops.addAll(query.passedBy);
        }
        stops.add(query.fromAndTo.getTo());
        List<DriveStep> steps = new ArrayList<>();
        double distance = 0;
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i);
            LatLonPoint b = stops.get(i + 1);
            List<LatLonPoint> line = new ArrayList<>();
            for (int s = 0; s <= SEGMENTS; s++) {
                double f = (double) s / SEGMENTS;
                line.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
            }
            steps.add(new DriveStep(line));
            distance += StandInPlaces.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        // The duration here is distance over 40 km/h, e.g. 10000 m / 11.11 m/s gives 900 s, unlike
        // AMap, which estimates the time along roads.
        DrivePath path = new DrivePath(steps, (float) distance, Math.round(distance / METRES_PER_SECOND));
        final DriveRouteResult result = new DriveRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
                Collections.singletonList(path));
        final OnRouteSearchListener l = listener;
        StandInPlaces.answer(result, new StandInPlaces.Answer<DriveRouteResult>() {
            @Override
            public void deliver(DriveRouteResult r) {
                if (l != null) {
                    l.onDriveRouteSearched(r, StandInPlaces.OK);
                }
            }
        });
    }
}
