/*
 * Singleton that keeps one SolveImageInfo record per image name, the list of opened image paths,
 * the current record and one base pixel. setImageName creates or selects a record, and
 * setBasePixelInfo marks the point the other lookups start from. getOtherImagePixel takes the
 * record of the base pixel's image, parses its PortraitInfo image list into PixelInfo entries, and
 * finds the entry for another image name. replaceMap resets the solve state of all records but
 * keeps them, while clearMap drops everything. The record map is concurrent; the other fields are
 * plain.
 */
package com.pellatec.portraitlib.manager;

import com.pellatec.portraitlib.info.PixelInfo;
import com.pellatec.portraitlib.info.PortraitInfo;
import com.pellatec.portraitlib.info.SolveImageInfo;
import com.pellatec.portraitlib.utlis.PortraitParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SolveImageManager {

    private static volatile SolveImageManager instance = null;
    private final static Object lock = new Object();
    private List<String> currentOpenImageList = new ArrayList<>();
    private ConcurrentHashMap<String, SolveImageInfo> solveImageInfoMap = new ConcurrentHashMap<>();
    private SolveImageInfo currentSolveImageInfo = null;
    private PixelInfo basePixelInfo = null;


    private SolveImageManager() {

    }

    public static SolveImageManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SolveImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Euclidean distance, inclusive limit of 8: location (100,100) against pixel (104,103) gives
     * 5, true; against (106,108) it gives 10, false. location needs at least two elements.
     */
    private boolean isSamePoint(float[] location, PixelInfo pixelInfo) {
        float pointX = location[0];
        float pointY = location[1];
        float otherX = pixelInfo.getX();
        float otherY = pixelInfo.getY();
        double distance = Math.sqrt(Math.pow(pointX - otherX, 2) + Math.pow(pointY - otherY, 2));
        if (distance <= 8) {
            return true;
        }
        return false;
    }

    /**
     * 移除基桩点
     *
     * @param name
     */
    public void cancelPixel(String name) {
        // Clears the base pixel only when its bitmap name matches ignoring case; null or empty
        // names or no base pixel change nothing.
        if (name == null) {
            return;
        }
        if (name.isEmpty()) {
            return;
        }
        if (basePixelInfo == null) {
            return;
        }
        String bitmapName = basePixelInfo.getBitmapName();
        if (bitmapName.equalsIgnoreCase(name)) {
            basePixelInfo = null;
        }

    }

    /**
     * A new list is assigned instead of clearing, so a list earlier returned or passed in keeps
     * its contents.
     */
    public void clearMap() {
        solveImageInfoMap.clear();
        currentSolveImageInfo = null;
        basePixelInfo = null;
        currentOpenImageList = new ArrayList<>();
    }

    public PixelInfo getBasePixelInfo() {
        return basePixelInfo;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getCurrentOpenImageList() {
        return currentOpenImageList;
    }

    public SolveImageInfo getCurrentSolveImageInfo() {
        return currentSolveImageInfo;
    }

    /**
     * Throws for a position outside the list, and on a null list.
     */
    public String getImagePath(int position) {
        return currentOpenImageList.get(position);
    }

    /**
     * Null check covers setCurrentOpenImageList(null).
     */
    public int getImagesSize(){
        if (currentOpenImageList == null){
            return 0;
        }
        return currentOpenImageList.size();
    }

    /**
     * Returns false at each missing link: no base pixel, no record for its image, or no
     * PortraitInfo. The first entry whose name equals name, case-sensitive, decides the result
     * through isSamePoint.
     */
    public boolean getOtherImagePixel(String name, float[] xy) {
        if (basePixelInfo == null) {
            return false;
        }
        String basePointName = basePixelInfo.getBitmapName();
        SolveImageInfo solveImageInfo = getSolveImageInfo(basePointName);
        if (solveImageInfo == null) {
            return false;
        }
        PortraitInfo portraitInfo = solveImageInfo.getPortraitInfo();
        if (portraitInfo == null) {
            return false;
        }
        String imageList = portraitInfo.getImageList();
        // The image list is parsed again on every call; nothing is cached.
        List<PixelInfo> pixelInfoList = PortraitParser.getInstance().parserPixelXY(imageList);
        if (pixelInfoList != null) {
            if (pixelInfoList.size() > 0) {
                for (PixelInfo pixelInfo : pixelInfoList) {
                    String imageName = pixelInfo.getBitmapName();
                    if (name.equals(imageName)) {
                        return isSamePoint(xy, pixelInfo);
                    }
                }
            }
        }

        return false;
    }


    /**
     * ConcurrentHashMap rejects null keys, so a null name throws here.
     */
    public SolveImageInfo getSolveImageInfo(String name) {
        if (solveImageInfoMap.containsKey(name)) {
            return solveImageInfoMap.get(name);
        }
        return null;
    }

    /**
     * Keeps every record and name but marks it unsolved and clears its PortraitInfo and current
     * pixel; getOtherImagePixel then finds nothing until a PortraitInfo is set again. The base
     * pixel stays.
     */
    public void replaceMap() {
        Set<Map.Entry<String, SolveImageInfo>> entries = solveImageInfoMap.entrySet();
        for (Map.Entry<String, SolveImageInfo> entry : entries) {
            SolveImageInfo info = entry.getValue();
            info.setSolve(false);
            info.setPortraitInfo(null);
            info.setCurrentPixelInfo(null);
        }
    }

    public void setBasePixelInfo(PixelInfo basePixelInfo) {
        this.basePixelInfo = basePixelInfo;
    }

    public void setCurrentOpenImageList(List<String> openImageList) {
        this.currentOpenImageList = openImageList;
    }

    /**
     * An existing record is reused unchanged, so selecting a name again keeps its solve state;
     * only new names get a fresh unsolved record.
     */
    public void setImageName(String imageName) {
        SolveImageInfo solveImageInfo = getSolveImageInfo(imageName);
        if (solveImageInfo == null) {
            solveImageInfo = new SolveImageInfo();
            solveImageInfo.setName(imageName);
            solveImageInfo.setSolve(false);
            solveImageInfoMap.put(imageName, solveImageInfo);
        }
        currentSolveImageInfo = solveImageInfo;
    }

    /**
     * Same lookup as the boolean overload, but returns the matching PixelInfo, or null at any
     * missing link or when no entry has the name.
     */
    public PixelInfo getOtherImagePixel(String name) {
        if (basePixelInfo == null) {
            return null;
        }
        String basePointName = basePixelInfo.getBitmapName();
        SolveImageInfo solveImageInfo = getSolveImageInfo(basePointName);
        if (solveImageInfo == null) {
            return null;
        }
        PortraitInfo portraitInfo = solveImageInfo.getPortraitInfo();
        if (portraitInfo == null) {
            return null;
        }
        String imageList = portraitInfo.getImageList();
        List<PixelInfo> pixelInfoList = PortraitParser.getInstance().parserPixelXY(imageList);
        if (pixelInfoList != null) {
            if (pixelInfoList.size() > 0) {
                for (PixelInfo pixelInfo : pixelInfoList) {
                    String imageName = pixelInfo.getBitmapName();
                    if (name.equals(imageName)) {
                        return pixelInfo;
                    }
                }
            }
        }
        return null;
    }


}
