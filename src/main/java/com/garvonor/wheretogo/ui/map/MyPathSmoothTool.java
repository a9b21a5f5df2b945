package com.garvonor.wheretogo.ui.map;

import com.garvonor.wheretogo.bean.TrackBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths recorded track points for drawing. The caller's points are never changed: the tool
 * works on copies (all fields kept, only latitude and longitude smoothed).
 * kalmanFilterPath: a Kalman filter over latitude and longitude, run forwards and backwards and
 * averaged, so the smoothed line does not lag behind the real one.
 * pathOptimize: removes single-point GPS spikes, smooths as above, then drops points that lie on
 * the straight line between their neighbours.
 */
public class MyPathSmoothTool {
    private static final double EARTH_RADIUS = 6371000;
    /**
     * Process noise over measurement noise; 0.3 gives a steady gain of about 0.42, a mild pull
     * of each point towards the track.
     */
    private static final double PROCESS_NOISE = 0.3;
    private static final double MEASUREMENT_NOISE = 1.0;
    /**
     * A point this far (m) from both neighbours, while the neighbours are close together, is a
     * spike.
     */
    private static final double NOISE_METERS = 20;
    /**
     * Points closer (m) than this to the line between their neighbours are dropped.
     */
    private static final double VERTICAL_THRESHOLD = 1;

    /**
     * Returns a smoothed copy. Null or empty input gives an empty list; one or two points come
     * back copied but unchanged, as smooth would pin them anyway.
     */
    public List<TrackBean> kalmanFilterPath(List<TrackBean> list) {
        List<TrackBean> result = copy(list);
        if (result.size() < 3) {
            return result;
        }
        int n = result.size();
        double[] lat = new double[n];
        double[] lon = new double[n];
        for (int i = 0; i < n; i++) {
            lat[i] = result.get(i).getLatitude();
            lon[i] = result.get(i).getLongitude();
        }
        // Latitude and longitude are filtered independently, each as its own series.
        double[] smoothLat = smooth(lat);
        double[] smoothLon = smooth(lon);
        for (int i = 0; i < n; i++) {
            result.get(i).setLatitude(smoothLat[i]);
            result.get(i).setLongitude(smoothLon[i]);
        }
        return result;
    }

    public List<TrackBean> pathOptimize(List<TrackBean> list) {
        // Spikes go before smoothing, since the filter would otherwise spread a spike over its
        // neighbours; thinning goes last, on the smoothed line.
        List<TrackBean> denoised = removeNoisePoint(copy(list));
        List<TrackBean> smoothed = kalmanFilterPath(denoised);
        return reducerVerticalThreshold(smoothed);
    }

    private static List<TrackBean> copy(List<TrackBean> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        // A JSON round trip gives deep copies, so setting coordinates on the result leaves the
        // caller's beans untouched. Fields Gson skips, such as transient ones, come back at their
        // defaults.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(list), new TypeToken<List<TrackBean>>() {
        }.getType());
    }

    /**
     * Average of a forward and a backward filter pass; the first and last points stay where they
     * are.
     */
    private static double[] smooth(double[] values) {
        int n = values.length;
        double[] forward = filter(values, false);
        double[] backward = filter(values, true);
        double[] out = new double[n];
        for (int i = 0; i < n; i++) {
            out[i] = (forward[i] + backward[i]) / 2;
        }
        // The backward pass reaches index 0 with a lagged estimate, so the average would move the
        // start; both ends are reset to the measured points.
        out[0] = values[0];
        out[n - 1] = values[n - 1];
        return out;
    }

    private static double[] filter(double[] values, boolean reverse) {
        int n = values.length;
        double[] out = new double[n];
        int first = reverse ? n - 1 : 0;
        double estimate = values[first];
        double error = MEASUREMENT_NOISE;
        out[first] = estimate;
        for (int step = 1; step < n; step++) {
            int i = reverse ? n - 1 - step : step;
            // Kalman update with measurement noise 1: the first step has prior 1.3 and gain 1.3 /
            // 2.3 ≈ 0.57, leaving error ≈ 0.57; the gain then settles near 0.42 within a few
            // steps.
            double prior = error + PROCESS_NOISE;
            double gain = prior / (prior + MEASUREMENT_NOISE);
            estimate = estimate + gain * (values[i] - estimate);
            error = (1 - gain) * prior;
            out[i] = estimate;
        }
        return out;
    }

    /**
     * Each point is judged against the last kept point, not the raw previous one, so after a
     * dropped spike the next point is compared with the point before it. The first and last points
     * are always kept.
     */
    private static List<TrackBean> removeNoisePoint(List<TrackBean> list) {
        if (list.size() < 3) {
            return list;
        }
        List<TrackBean> result = new ArrayList<>();
        result.add(list.get(0));
        for (int i = 1; i < list.size() - 1; i++) {
            TrackBean last = result.get(result.size() - 1);
            TrackBean current = list.get(i);
            TrackBean next = list.get(i + 1);
            double toCurrent = distance(last, current);
            double toNext = distance(current, next);
            double skip = distance(last, next);
            // e.g. 50 m out and 50 m back while the neighbours are 5 m apart: a spike.
            boolean spike = toCurrent > NOISE_METERS && toNext > NOISE_METERS && skip < Math.min(toCurrent, toNext) / 2;
            if (!spike) {
                result.add(current);
            }
        }
        result.add(list.get(list.size() - 1));
        return result;
    }

    /**
     * As in removeNoisePoint, each middle point is measured against the last kept point and the
     * next raw point; the ends are always kept.
     */
    private static List<TrackBean> reducerVerticalThreshold(List<TrackBean> list) {
        if (list.size() < 3) {
            return list;
        }
        List<TrackBean> result = new ArrayList<>();
        result.add(list.get(0));
        for (int i = 1; i < list.size() - 1; i++) {
            TrackBean last = result.get(result.size() - 1);
            if (distanceToLine(list.get(i), last, list.get(i + 1)) >= VERTICAL_THRESHOLD) {
                result.add(list.get(i));
            }
        }
        result.add(list.get(list.size() - 1));
        return result;
    }

    private static double distance(TrackBean a, TrackBean b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine distance; min(1, …) keeps rounding from pushing asin past 1, which would give
        // NaN.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Distance in metres from p to the segment a-b, on a flat projection around a (fine for the
     * few metres between track points).
     */
    private static double distanceToLine(TrackBean p, TrackBean a, TrackBean b) {
        double cos = Math.cos(Math.toRadians(a.getLatitude()));
        double px = Math.toRadians(p.getLongitude() - a.getLongitude()) * cos * EARTH_RADIUS;
        double py = Math.toRadians(p.getLatitude() - a.getLatitude()) * EARTH_RADIUS;
        double bx = Math.toRadians(b.getLongitude() - a.getLongitude()) * cos * EARTH_RADIUS;
        double by = Math.toRadians(b.getLatitude() - a.getLatitude()) * EARTH_RADIUS;
        double lengthSquared = bx * bx + by * by;
        // a and b coincide: distance to that point.
        if (lengthSquared == 0) {
            return Math.hypot(px, py);
        }
        // t is clamped to 0..1, so a point past either end measures to that end, not to the
        // infinite line.
        double t = Math.max(0, Math.min(1, (px * bx + py * by) / lengthSquared));
        return Math.hypot(px - t * bx, py - t * by);
    }
}
