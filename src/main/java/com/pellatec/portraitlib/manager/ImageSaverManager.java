/*
 * Saves JPEG byte arrays to disk off the caller's thread. queueImage puts a task on a bounded
 * queue of 100 and blocks while the queue is full. A single long-running task, started by the
 * constructor, takes tasks in order and writes each one to a new file in the given folder.
 */
package com.pellatec.portraitlib.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSaverManager {
    private static final int QUEUE_CAPACITY = 100; // 队列容量
    private final BlockingQueue<ImageTask> taskQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    /**
     * The pool is sized to the core count, but startProcessing submits one consumer, so saves
     * happen one at a time in queue order.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    public ImageSaverManager() {
        startProcessing();
    }

    // 图片保存任务
    private void saveImage(String path, byte[] data) {
        // A null array is dropped without creating a file.
        if (data== null) return;
        // Files are named by the current millisecond. A save that finds that name taken in the
        // folder takes the next free one (<ms>_1.jpg, <ms>_2.jpg, ...).
        long millis = System.currentTimeMillis();
        File outFile = new File(path, millis + ".jpg");
        for (int i = 1; outFile.exists(); i++) outFile = new File(path, millis + "_" + i + ".jpg");
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // 子线程消费队列
    private void startProcessing() {
        executorService.execute(() -> {
            while (true) {
                try {
                    // Blocks while the queue is empty.
                    ImageTask task = taskQueue.take(); // 从队列中取出任务
                    saveImage(task.path, task.imageBytes); // 保存图片
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and leaves the loop, which ends all saving for
                    // this manager.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        });
    }

    public void queueImage(String path, byte[] data) {
        try {
            // Waits while 100 tasks are pending; if interrupted, this image is dropped and the
            // flag restored.
            taskQueue.put(new ImageTask(path,data)); // 将图片任务放入队列
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void shutdown() {
        executorService.shutdown();
    }

    public static class ImageTask {
        public String path;
        public byte[] imageBytes;

        public ImageTask(String path,  byte[] imageBytes) {
            this.path = path;
            this.imageBytes = imageBytes;
        }
    }
}
