package com.briravia.zb.open.gles;

import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.briravia.zb.open.LmGLSurfaceView;
import com.briravia.zb.open.gles.draw.BaseDraw;
import com.briravia.zb.open.gles.draw.Clock;
import com.briravia.zb.open.gles.draw.Draw;
import com.briravia.zb.open.gles.draw.Font;
import com.briravia.zb.open.gles.draw.Image;
import com.briravia.zb.open.gles.draw.Video;
import com.briravia.zb.ui.adapter.LevelSetAdapter;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.StringUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * draw config parser
 * 看板配置解析
 */
public class DrawConfigParser {
    /**
     * parser draw config
     * 解析 draw配置
     *
     * @param config 配置
     * @param view   draw view
     */
    public static void parser(List<JSONObject> config, LmGLSurfaceView view, LevelSetAdapter adapter) {
        // One strategy is shared by every draw built in this call, so they all see the same
        // screen, context and status.
        DrawStrategy drawStrategy = view.getDrawStrategy();
        if (CollectionUtils.isNotEmpty(config)) {
            // i is the entry's position in the config; fonts and images pass it as the insertion
            // index, while clocks and videos are added without one.
            for (int i = 0; i < config.size(); i++) {
                JSONObject object = config.get(i);
                // Null entries are skipped; a type value matching no case below leaves the entry
                // unused.
                if (object != null) {
                    String type = object.getString("type");
                    // Without usable vertex points the draw computes its own placement.
                    float[] points = vertexPoints(object);
                    switch (type) {
                        case "FONT":
                            String text = object.getString("text");
                            if (StringUtils.isEmpty(text)) {
                                //无文案则不显示
                                break;
                            }
                            // fontType and color must be exact enum constant names; a missing or
                            // unknown name makes valueOf throw, and the font is dropped.
                            try {
                                Font font = new Font(drawStrategy, points, text, Font.FontType.valueOf(object.getString("fontType")), Font.FontColor.valueOf(object.getString("color")));
                                resAdd(font, object);
                                view.add(font, i);
                                adapter.addItem(font);
                            } catch (Exception e) {
                            }
                            break;
                        case "CLOCK":
                            // clockType follows the same rule: it must name a Clock.ClockType
                            // constant, or the clock is dropped.
                            String clockType = object.getString("clockType");
                            try {
                                Clock clock = new Clock(drawStrategy, points, Clock.ClockType.valueOf(clockType));
                                resAdd(clock, object);
                                view.add(clock);
                                adapter.addItem(clock);
                            } catch (Exception e) {
                            }
                            break;
                        case "IMAGE":
                            // The literal text "null" counts as no url, just like an empty one.
                            String url = object.getString("url");
                            if (StringUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
                                break;
                            }
                            String contentUrl = object.getString("contentUrl");
                            if (StringUtils.isEmpty(contentUrl) || "null".equalsIgnoreCase(contentUrl)) continue;
                            if (contentUrl.startsWith("content://")) {
                                Uri uri = Uri.parse(contentUrl);
                                // The anonymous target needs an effectively final copy of the loop
                                // index, because i changes before the bitmap arrives.
                                int finalI = i;
                                LmGLSurfaceView view1 = view;
                                LevelSetAdapter adapter1 = adapter;
                                Glide.with(drawStrategy.getContext())
                                        .asBitmap()
                                        .load(uri)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                try {
                                                    Image image = new Image(drawStrategy, bitmap, points, url, contentUrl);
                                                    resAdd(image, object);
                                                    view1.add(image, finalI);
                                                    if (!image.isMainBackground()) {
                                                        adapter1.addItem(image);
                                                    }
                                                } catch (Exception e1) {
                                                }
                                            }
                                        });
                            } else {
                                try {
                                    // Here url must name a PublishSource constant whose bitmap is
                                    // opened through the strategy. The image goes straight into
                                    // the strategy with no vertex points and is never added to the
                                    // adapter.
                                    Image image = new Image(drawStrategy, drawStrategy.open(PublishSource.valueOf(url)), null, url);
                                    resAdd(image, object);
                                    drawStrategy.add(image, i);
                                } catch (Exception e) {
                                }
                            }

                            break;
                        case "VIDEO":
                            JSONArray urls = object.getJSONArray("urls");
                            if (CollectionUtils.isNotEmpty(urls)) {
                                try {
                                    // Each url element must be a string, or the cast throws and
                                    // the whole video is dropped; an absent or empty array yields
                                    // no video at all.
                                    List<Uri> collect = urls.stream().map(x -> Uri.parse((String) x)).collect(Collectors.toList());
                                    Video video = new Video(drawStrategy, new Video.Playlist(collect));
                                    resAdd(video, object);
                                    view.add(video);
                                    adapter.addItem(video);
                                } catch (Exception e) {
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Every element must be a Number, e.g. [0, 1, 0.5] gives {0f, 1f, 0.5f}; a null array or a
     * non-numeric element throws.
     */
    public static float[] toArray(JSONArray array) {
        int size = array.size();
        float[] values = new float[size];
        for (int i = 0; i < size; i++) {
            values[i] = ((Number) array.get(i)).floatValue();
        }
        return values;
    }

    /**
     * Gives null when "vertexPoint" is missing or any element is not a number, since both surface
     * here as runtime exceptions.
     */
    private static float[] vertexPoints(JSONObject object) {
        try {
            return toArray(object.getJSONArray("vertexPoint"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * mainBackground is always set, and is true only when the key holds true. The other keys
     * change the draw only when present, so the draw keeps its own defaults otherwise.
     */
    public static void resAdd(BaseDraw draw, JSONObject object) {
        Boolean mainBackground = object.getBoolean("mainBackground");
        draw.setMainBackground(Objects.equals(true, mainBackground));
        if (object.containsKey("angle")) {
            draw.setAngle(object.getFloatValue("angle"));
        }
        if (object.containsKey("point")) {
            JSONObject point = object.getJSONObject("point");
            // fastjson reads an absent x or y as 0.
            draw.setPoint(new Draw.Point(point.getFloatValue("x"), point.getFloatValue("y")));
        }
        if (object.containsKey("zoom")) {
            draw.setZoom(object.getFloatValue("zoom"));
        }
        if (object.containsKey("visible")) {
            draw.setVisible(Objects.equals(true, object.getBoolean("visible")));
        }
        // surfaceCreated must come before surfaceChanged; a draw already created is left as it is.
        if (draw.isNotCreate()) {
            draw.surfaceCreated();
            draw.surfaceChanged();
        }
    }
}
