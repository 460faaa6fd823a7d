/*
 * Tests whether a point lies within a given distance of a polyline. The constructor parses an
 * "x,y;x,y;..." string into consecutive segments, and isInArea measures the point's distance to
 * each segment with minDistenceOfPoint2Line, returning true at the first one within width. Lengths
 * come from computeLength, a haversine great-circle formula, so x is longitude and y latitude in
 * degrees, and width is in metres.
 */
package com.tools.map.utils;

import java.util.ArrayList;
import java.util.List;

public class LineAreaJudgeV2 {

    private List<Double[]> lineLs = new ArrayList<>();
    private double width = 0.0D;

    public LineAreaJudgeV2(String points, double width) {
        this.createArea(points);
        this.width = width;
    }

    /**
     * Each point after the first adds a segment from its predecessor, so n points give n-1
     * segments and a single point gives none, in which case isInArea always returns false; calling
     * this again appends to the existing segments, and a malformed pair throws.
     */
    public void createArea(String points) {
        String[] ps = points.split(";");

        for (int i = 1; i < ps.length; ++i) {
            String[] cord1 = ps[i].split(",");
            double dx1 = Double.parseDouble(cord1[0]);
            double dy1 = Double.parseDouble(cord1[1]);
            String[] cord0 = ps[i - 1].split(",");
            double dx0 = Double.parseDouble(cord0[0]);
            double dy0 = Double.parseDouble(cord0[1]);
            Double[] line = new Double[]{dx0, dy0, dx1, dy1};
            this.lineLs.add(line);
        }

    }

    public boolean isInArea(String x, String y) {
        for (int i = 0; i < this.lineLs.size(); ++i) {
            Double[] linePoints = this.lineLs.get(i);
            double distance = this.minDistenceOfPoint2Line(linePoints[0], linePoints[1], linePoints[2], linePoints[3], Double.parseDouble(x), Double.parseDouble(y));
            if (distance <= this.width) {
                return true;
            }
        }

        return false;
    }

    /**
     * Goes through String.valueOf so float input takes the same parsing path as the string
     * version.
     */
    public boolean isInArea(float x, float y) {
        return this.isInArea(String.valueOf(x), String.valueOf(y));
    }

    /**
     * Works on the triangle formed by segment length a and the point's distances b and c to the
     * two ends.
     */
    public static double minDistenceOfPoint2Line(double x1, double y1, double x2, double y2, double x0, double y0) {
        double space = 0.0D;
        double a = computeLength(x1, y1, x2, y2);
        double b = computeLength(x1, y1, x0, y0);
        double c = computeLength(x2, y2, x0, y0);
        // A point on either endpoint has distance 0.
        if (c <= 1.0E-6D || b <= 1.0E-6D) {
            space = 0.0D;
        } else if (a <= 1.0E-6D) {
            space = b;
        } else if (c * c >= a * a + b * b) {
            space = b;
        } else if (b * b >= a * a + c * c) {
            space = c;
        } else {
            // Height over the segment via Heron's area, height = 2·area / base; e.g. a=4 and
            // b=c=√13 give p≈5.606, area 6 and distance 3.
            double p = (a + b + c) / 2.0D;
            double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
            space = 2.0D * s / a;
        }

        return space;
    }

    /**
     * Haversine distance on a sphere of radius 6378137 metres; e.g. one degree of longitude along
     * the equator gives about 111319.5 m.
     */
    public static double computeLength(double dwStartX, double dwStartY, double dwEndX, double dwEndY) {
        double PI = 3.1415926535898D;
        double latRadians1 = dwStartY * (PI / 180D);
        double latRadians2 = dwEndY * (PI / 180D);
        double latRadians = latRadians1 - latRadians2;
        double lngRadians = PI / 180D * dwStartX - PI / 180D * dwEndX;
        double f = 2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin(latRadians / 2.0D), 2.0D) + Math.cos(latRadians1) * Math.cos(latRadians2) * Math.pow(Math.sin(lngRadians / 2.0D), 2.0D)));
        return 6378137.0D * f;
    }

}
