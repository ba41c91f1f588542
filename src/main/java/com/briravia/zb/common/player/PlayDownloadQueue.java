/*
 * Downloads audio files for PlayMeta items into a local folder and reports each finished item
 * through the success callback given to the constructor. addTask puts an item in a deque and at
 * once runs startDownload, which polls items from the head and fetches each origin URL
 * asynchronously with a lazily built OkHttp client. Items whose text type is "AI_Chat" are stored
 * directly under the base path and queued at the tail. All others go into a "temp" subfolder and
 * jump to the head. clearHistory, run by the constructor, prepares that temp folder and marks its
 * old contents for deletion when the JVM exits.
 */
package com.briravia.zb.common.player;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlayDownloadQueue {

    /**
     * The head is served first, so items pushed with addFirst are taken before AI_Chat items
     * appended with addLast, and among the former the newest runs first.
     */
    private final LinkedBlockingDeque<PlayMeta> taskQueue = new LinkedBlockingDeque<>();

    /**
     * Built on first use inside startDownload; volatile so other threads see the finished client.
     */
    private volatile OkHttpClient okHttpClient;
    private final String absolutePath;
    private final Consumer<PlayMeta> successCall;

    public PlayDownloadQueue(String absolutePath, Consumer<PlayMeta> successCall) {
        this.absolutePath = absolutePath;
        this.successCall = successCall;
        clearHistory();
    }

    public void clearHistory() {
        try {
            File f = Paths.get(absolutePath + File.separatorChar + "temp" + File.separatorChar).toFile();
            // A missing temp folder is created and there is nothing to clear.
            if (!f.exists()) {
                f.mkdir();
                return;
            }
            if (!f.isDirectory()) {
                f.deleteOnExit();
                return;
            }
            // listFiles can return null on an I/O error; the empty fallback makes the loop do
            // nothing then. deleteOnExit only schedules removal at JVM exit, so old files stay on
            // disk for the rest of this process.
            File[] files = Optional.ofNullable(f.listFiles()).orElse(new File[0]);
            for (File file : files) {
                file.deleteOnExit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addTask(PlayMeta playMeta) {
        try {
            // AI_Chat items wait behind everything else, while other items go to the front so they
            // are downloaded first.
            if ("AI_Chat".equals(playMeta.getTextType())) {
                taskQueue.addLast(playMeta);
            } else {
                taskQueue.addFirst(playMeta);
            }
            startDownload();
        } catch (Exception ignore) {
        }
    }

    public void startDownload() {
        if (taskQueue.isEmpty()) {
            return;
        }
        try {
            // Each pass takes the head item; the early returns below leave any remaining items
            // queued until the next addTask.
            while (!taskQueue.isEmpty()) {
                PlayMeta playMeta = taskQueue.poll();
                if (playMeta == null || PlayMeta.Type.ELAPSE.equals(playMeta.getType())) {
                    return;
                }
                if (okHttpClient == null) {
                    // Keeps up to five idle connections, each for two minutes.
                    ConnectionPool connectionPool = new ConnectionPool(5, 2, TimeUnit.MINUTES);
                    okHttpClient = new OkHttpClient.Builder().connectionPool(connectionPool).build();
                }
                if (playMeta.getOriginUrl() == null) {
                    return;
                }
                // Drops the first ten characters and turns the remaining slashes into underscores,
                // so a tail such as a/b/c.mp3 becomes the flat file name a_b_c.mp3.
                String url = playMeta.getOriginUrl().substring(10).replaceAll("/", "_");
                String localPath;
                if ("AI_Chat".equals(playMeta.getTextType())) {
                    localPath = absolutePath + File.separatorChar + url;
                } else {
                    localPath = absolutePath + File.separatorChar + "temp" + File.separatorChar + url;
                }
                File realFile = new File(localPath);
                // An existing regular file counts as already downloaded and is reported at once
                // without a request.
                if (realFile.exists()) {
                    if (realFile.isFile()) {
                        playMeta.setLocalUrl(localPath);
                        successCall.accept(playMeta);
                        return;
                    }
                    realFile.deleteOnExit();
                    Files.createFile(Paths.get(realFile.getPath()));
                }
                // The download runs on OkHttp's dispatcher thread, so successCall and err are
                // invoked off the calling thread.
                okHttpClient.newCall(new Request.Builder().url(playMeta.getOriginUrl()).build())
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                realFile.deleteOnExit();
                                // Failure only increments the item's retry counter; nothing here
                                // queues it again.
                                playMeta.err();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Non-success or bodyless responses are dropped without touching
                                // the retry count.
                                if (!response.isSuccessful() || response.body() == null) {
                                    return;
                                }
                                // The whole body is read into memory before anything is written.
                                byte[] bytes = response.body().bytes();
                                try (FileOutputStream fous = new FileOutputStream(realFile); BufferedOutputStream bos = new BufferedOutputStream(fous)) {
                                    bos.write(bytes);
                                    bos.flush();
                                    // setLocalUrl also resets retry to zero; for a VocalPlayMeta
                                    // it fills the wrapped item's second slot.
                                    playMeta.setLocalUrl(localPath);
                                    successCall.accept(playMeta);
                                    return;
                                } catch (Exception ignored) {
                                }
                                try {
                                    // Reached only when writing failed; the partial file is marked
                                    // for deletion at JVM exit.
                                    realFile.deleteOnExit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
