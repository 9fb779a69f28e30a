/*
 * Turns an SVG path data string into an android.graphics.Path whose coordinates are eight times
 * the input numbers. parser resets the scan state, and findCommand splits the string at each ASCII
 * letter into one substring per command, then rewrites every substring with its numbers doubled.
 * parser then walks those substrings, and findPoints(String) parses each one's numbers times four.
 * A PointF holding the current point turns each command into a Path call. The fields are reused,
 * so each parser call overwrites what the previous call left.
 */
package com.cyverio.refreshlayout.zebra;

import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: 解析path的"d"字符串.
 */
public class SvgPathToAndroidPath {


    private int svgPathLength = 0;
    /**
     * Scan position in svgPath; parser sets it to 0 before findCommand, which advances it to the
     * end.
     */
    private int mIndex;
    private String svgPath = null;
    /**
     * Index in svgPath of every letter found, in order; cleared at the start of each scan.
     */
    private List<Integer> cmdPositions = new ArrayList<>();
    /**
     * One entry per command, its letter followed by its number text; findCommand doubles the
     * numbers before parser reads them.
     */
    private List<String> pointStrList = new ArrayList<>();

    //解析字符串,转为android的path
    public Path parser(String Svgpath) {
        svgPath = Svgpath;
        svgPathLength = svgPath.length();
        mIndex = 0;
        Path path = new Path();
        path.setFillType(Path.FillType.WINDING);
        // End point of the last command. H and V keep one of its coordinates, and S and T use it
        // as a control point; it is updated from the already scaled numbers.
        PointF temp = new PointF();
        findCommand();
        for (String str : pointStrList) {
            switch (str.charAt(0)) {
                case 'M':
                    Float[] pointsMM = findPoints(str);
                    temp.set(pointsMM[0], pointsMM[1]);
                    // Upper case numbers are absolute. Lower case numbers are offsets from the
                    // last end point in temp.
                    path.moveTo(temp.x, temp.y);
                    break;
                case 'm':
                    Float[] pointsMm = findPoints(str);
                    temp.offset(pointsMm[0], pointsMm[1]);
                    path.moveTo(temp.x, temp.y);
                    break;
                case 'L':
                    Float[] pointsLL = findPoints(str);
                    temp.set(pointsLL[0], pointsLL[1]);
                    path.lineTo(temp.x, temp.y);
                    break;
                case 'l':
                    Float[] pointsLl = findPoints(str);
                    temp.offset(pointsLl[0], pointsLl[1]);
                    path.lineTo(temp.x, temp.y);
                    break;
                case 'H':
                    Float[] pointsHH = findPoints(str);
                    temp.set(pointsHH[0], temp.y);
                    path.lineTo(temp.x, temp.y);
                    break;
                case 'h':
                    Float[] pointsHh = findPoints(str);
                    temp.offset(pointsHh[0], 0);
                    path.lineTo(temp.x, temp.y);
                    break;
                case 'V':
                    Float[] pointsVV = findPoints(str);
                    temp.set(temp.x, pointsVV[0]);
                    path.lineTo(temp.x, temp.y);
                    break;
                case 'v':
                    Float[] pointsVv = findPoints(str);
                    temp.offset(0, pointsVv[0]);
                    path.lineTo(temp.x, temp.y);
                    break;
                case 'C':
                    Float[] pointsCC = findPoints(str);
                    // C takes six numbers, two control points and then the end point, so entries 4
                    // and 5 become the current point.
                    temp.set(pointsCC[4], pointsCC[5]);
                    path.cubicTo(pointsCC[0], pointsCC[1], pointsCC[2], pointsCC[3], pointsCC[4], pointsCC[5]);
                    break;
                case 'c':
                    Float[] pointsCc = findPoints(str);
                    // rCubicTo reads all three points relative to the path's last point, so temp
                    // moves by the end point only.
                    path.rCubicTo(pointsCc[0], pointsCc[1], pointsCc[2], pointsCc[3], pointsCc[4], pointsCc[5]);
                    temp.offset(pointsCc[4], pointsCc[5]);
                    break;
                case 'S':
                    Float[] pointsSS = findPoints(str);
                    // S and s use the current point as the first control point, and the four
                    // numbers give the second control point and end point.
                    path.cubicTo(temp.x, temp.y, pointsSS[0], pointsSS[1], pointsSS[2], pointsSS[3]);
                    temp.set(pointsSS[2], pointsSS[3]);
                    break;
                case 's':
                    Float[] pointsSs = findPoints(str);
                    path.rCubicTo(0, 0, pointsSs[0], pointsSs[1], pointsSs[2], pointsSs[3]);
                    temp.offset(pointsSs[2], pointsSs[3]);
                    break;
                case 'Q':
                    Float[] pointsQQ = findPoints(str);
                    temp.set(pointsQQ[2], pointsQQ[3]);
                    path.quadTo(pointsQQ[0], pointsQQ[1], pointsQQ[2], pointsQQ[3]);
                    break;
                case 'q':
                    Float[] pointsQq = findPoints(str);
                    path.rQuadTo(pointsQq[0], pointsQq[1], pointsQq[2], pointsQq[3]);
                    temp.offset(pointsQq[2], pointsQq[3]);
                    break;
                case 'T':
                    Float[] pointsTT = findPoints(str);
                    // T and t use the current point as the control point, and the two numbers give
                    // the end point.
                    path.quadTo(temp.x, temp.y, pointsTT[0], pointsTT[1]);
                    temp.set(pointsTT[0], pointsTT[1]);
                    break;
                case 't':
                    Float[] pointsTt = findPoints(str);
                    path.rQuadTo(0, 0, pointsTt[0], pointsTt[1]);
                    temp.offset(pointsTt[0], pointsTt[1]);
                    break;
                case 'Z':
                case 'z':
                    // Z and z take no numbers, so findPoints is not called for them. Letters
                    // without a case here draw nothing.
                    path.close();
                    break;
            }
        }
        return path;
    }


    //分析一组命令的点 并且放大4倍
    private Float[] findPoints(String command) {
        command.substring(0, 1);
        // The rest must be numbers separated by single spaces or commas; any other text makes
        // Float.parseFloat throw NumberFormatException.
        String pointsStr = command.substring(1);
        List<Float> points = new ArrayList<>();
        String[] splits = pointsStr.split(" ");
        for (String s : splits) {
            String[] split = s.split(",");
            for (String s1 : split) {
                // This comes on top of the doubling findCommand already did. Example: "L3,4"
                // becomes "L6.0,8.0", which yields {24.0, 32.0}.
                float a = Float.parseFloat(s1) * 4f;
                points.add(a);
            }
        }
        return points.toArray(new Float[points.size()]);
    }


    //分析一组命令的点 并且转为string2倍
    private String findPoints1(String command) {
        // A bare letter such as Z has no numbers. Without this return, the empty remainder would
        // split into one empty string, which Float.parseFloat rejects.
        if (command.length() == 1) return command;
        String cmd = command.substring(0, 1);
        String pointStr = command.substring(1);
        List<Float> points = new ArrayList<>();
        String[] splits = pointStr.split(" ");
        for (String s : splits) {
            String[] split = s.split(",");
            for (String s1 : split) {
                float a = Float.parseFloat(s1) * 2f;
                points.add(a);
            }
        }
        StringBuilder temp = new StringBuilder();
        temp.append(cmd);
        int len = points.size();
        // A comma follows each odd-position number and a space each even one, with nothing after
        // the last. Example: "C1,2 3,4 5,6" becomes "C2.0,4.0 6.0,8.0 10.0,12.0".
        for (int i = 0; i < len; i++) {
            if (i == len - 1) {
                temp.append(points.get(i));
                break;
            }
            if ((i + 1) % 2 == 0) {
                temp.append(points.get(i)).append(" ");
            } else {
                temp.append(points.get(i)).append(",");
            }
        }
        return temp.toString();

    }

    //每组命令的点 转为string2倍
    private void findPoints(List<String> Strs) {
        // Each entry is replaced in place, so the caller's list ends up holding the doubled text.
        for (int i = 0; i < Strs.size(); i++) {
            String findPoints = findPoints1(Strs.get(i));
            Strs.set(i, findPoints);
        }
    }


    //分析命令
    private void findCommand() {
        cmdPositions.clear();
        pointStrList.clear();
        // Every ASCII letter starts a command, and all other characters belong to the command
        // before them. Text before the first letter is dropped.
        while (mIndex < svgPathLength) {
            char s = svgPath.charAt(mIndex);
            if (s >= 'A' && s <= 'Z') {
                cmdPositions.add(mIndex);
            } else if (s >= 'a' && s <= 'z') {
                cmdPositions.add(mIndex);
            }
            mIndex++;
        }
        //开始分割命令与数据。
        for (int i = 0; i < cmdPositions.size(); i++) {
            // The last command runs to the end of the string, and each other one ends where the
            // next letter starts. Example: "M1,2L3,4" has letters at 0 and 4, giving "M1,2" and
            // "L3,4".
            if (i == cmdPositions.size() - 1) {
                pointStrList.add(svgPath.substring(cmdPositions.get(i)));
            } else {
                pointStrList.add(svgPath.substring(cmdPositions.get(i), cmdPositions.get(i + 1)));
            }
        }
        //pointStrList中的点放大2倍
        findPoints(pointStrList);
        StringBuilder temp = new StringBuilder();
        for (String s : pointStrList) {
            temp.append(s);
        }
        Log.d("aaa", temp.toString());
    }

}
