/*
 * Turns a "$LASER" sentence into a GeoLaserInfo: it cuts the text at '*', matches 19
 * comma-separated fields with a static regex, and converts each field to text, float, double or
 * hex int, with bad numbers becoming zero. Result objects come from a shared pool holding at most
 * 10. On a failed match or an exception the object is returned to the pool, while on success it
 * goes to the caller. The parser is a singleton built through a holder class, and the pool guards
 * its queue with a private lock.
 */
package com.pellatec.portraitlib.utlis;

import com.pellatec.portraitlib.info.GeoLaserInfo;

import java.util.LinkedList;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * $LASER消息解析器
 * 使用对象池复用GeoLaserInfo对象
 */
public class GeoLaserParser {
    // 正则表达式
    private static final Pattern LASER_PATTERN;
    /**
     * Caps how many idle objects are kept; objects released while 10 are already held are dropped.
     */
    private static final ObjectPool<GeoLaserInfo> LASER_INFO_POOL = new ObjectPool<>(10);

    // 静态初始化块，用于初始化正则表达式对象
    static {
        // Each group is "[^,]*", so empty fields match as empty strings. The pattern has no end
        // anchor, so fields after the 19th are ignored, while fewer than 19 commas means no match.
        LASER_PATTERN = Pattern.compile(
                "\\$LASER,([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*),([^,]*)"
        );
    }

    // 私有构造函数，用于防止外部实例化
    private GeoLaserParser() {}

    // 单例模式实现
    public static class SingletonHelper {
        /**
         * Built when getInstance first loads this holder class; JVM class initialization creates
         * it only once.
         */
        private static final GeoLaserParser INSTANCE = new GeoLaserParser();

        private SingletonHelper() {}
    }

    /**
     * 获取GeoLaserParser的单例实例
     * @return GeoLaserParser实例
     */
    public static GeoLaserParser getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * 解析$LASER消息
     * @param sentence NMEA语句
     * @return 解析后的GeoLaserInfo对象，如果解析失败则返回null
     */
    public GeoLaserInfo getLaserParse(String sentence) {
        // Cheap rejection before any regex work or pool access.
        if (sentence == null || sentence.length() < 10 || !sentence.startsWith("$LASER")) {
            return null;
        }

        // Everything from '*' onward is dropped before matching, and a sentence without '*' is
        // rejected.
        int startIdx = sentence.indexOf("*");
        if (startIdx == -1) {
            return null;
        }

        String msg = sentence.substring(0, startIdx);

        // 检查消息长度
        if (msg.length() < 10) {
            return null;
        }

        // acquire returns null when the pool is empty, so a fresh object is allocated instead.
        GeoLaserInfo info = LASER_INFO_POOL.acquire();
        if (info == null) {
            info = new GeoLaserInfo();
        }

        try {
            Matcher matcher = LASER_PATTERN.matcher(msg);
            if (matcher.find()) {
                // 直接提取所有字段
                if (matcher.groupCount() >= 19) { // 确保有所有字段

                    info.setTime(getGroupValue(matcher, 1));
                    info.setDistance(getGroupValue(matcher, 2));
                    // Empty or malformed numbers become 0 rather than failing the whole sentence.
                    info.setRemapX(parseFloatFast(getGroupValue(matcher, 3)));
                    info.setRemapY(parseFloatFast(getGroupValue(matcher, 4)));
                    info.setLat(parseDoubleFast(getGroupValue(matcher, 5)));
                    info.setLon(parseDoubleFast(getGroupValue(matcher, 6)));
                    info.setHeight(parseDoubleFast(getGroupValue(matcher, 7)));
                    info.setStnN(parseDoubleFast(getGroupValue(matcher, 8)));
                    info.setStdE(parseDoubleFast(getGroupValue(matcher, 9)));
                    info.setStdD(parseDoubleFast(getGroupValue(matcher, 10)));
                    info.setoPitch(parseDoubleFast(getGroupValue(matcher, 11)));
                    info.setoRoll(parseDoubleFast(getGroupValue(matcher, 12)));
                    info.setoYaw(parseDoubleFast(getGroupValue(matcher, 13)));
                    info.setStnP(parseDoubleFast(getGroupValue(matcher, 14)));
                    info.setStdR(parseDoubleFast(getGroupValue(matcher, 15)));
                    info.setStdY(parseDoubleFast(getGroupValue(matcher, 16)));
                    info.setConfigpass(getGroupValue(matcher, 17));
                    info.setValId(getGroupValue(matcher, 18));
                    // Field 19 is stored twice: parsed as hex, e.g. "1A" gives 26, and as the raw
                    // text.
                    info.setInssStatus(parseHexIntFast(getGroupValue(matcher, 19)));
                    info.setInssStatus1(getGroupValue(matcher, 19));

                    return info;
                }
            }
            // No match, so the object is handed back to the pool and null is returned.
            LASER_INFO_POOL.release(info);
            return null;
        } catch (Exception e) {
            LASER_INFO_POOL.release(info);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 安全地获取匹配组的值
     * @param matcher 正则匹配器对象
     * @param group 组别
     * @return 组别对应的值，如果未找到则返回空字符串
     */
    private String getGroupValue(Matcher matcher, int group) {
        try {
            // Trims spaces around a field. An out-of-range group number yields "" instead of
            // throwing.
            String value = matcher.group(group);
            return value != null ? value.trim() : "";
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    // 安全的字符串转float
    private static float parseFloatFast(String str) {
        if (str == null || str.isEmpty()) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    // 安全的字符串转double
    private static double parseDoubleFast(String str) {
        if (str == null || str.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // 安全的十六进制字符串转int
    private static int parseHexIntFast(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        try {
            // Radix 16 without prefix support, e.g. "ff" gives 255 while "0x10" throws and yields
            // 0.
            return Integer.parseInt(str, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 简单的对象池实现
    public static class ObjectPool<T> {
        /**
         * FIFO queue, so acquire hands out the oldest released object.
         */
        private final Queue<T> pool;
        private final int maxSize;
        private final Object lock = new Object();

        /**
         * 构造对象池
         * @param maxSize 最大池大小
         */
        public ObjectPool(int maxSize) {
            this.maxSize = maxSize;
            this.pool = new LinkedList<>();
        }

        /**
         * 获取池中的对象
         * @return 池中的对象，如果池为空则返回null
         */
        public T acquire() {
            synchronized (lock) {
                // poll gives null on an empty queue rather than blocking.
                return pool.poll();
            }
        }

        /**
         * 释放对象回池中
         * @param object 要释放的对象
         */
        public void release(T object) {
            if (object == null) return;

            synchronized (lock) {
                // When the pool is full the object is neither reset nor stored.
                if (pool.size() < maxSize) {
                    // 清理对象状态
                    if (object instanceof GeoLaserInfo) {
                        ((GeoLaserInfo) object).reset();
                    }
                    pool.offer(object);
                }
            }
        }
    }
}
