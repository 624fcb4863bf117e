/*
 * Builds a list of scale factors from a sampled cubic Bezier path. The constructor fills pointList
 * through create, which may recurse to append flatter curves. It then turns every second point of
 * the first fifth into the ratio between its x and startX, stores these in scaleList and drops the
 * points. startX is set from the startY argument.
 */
package com.fenmenix.myvideo.widget.gift;

import java.util.ArrayList;
import java.util.List;

public class HeartBean {
    //path动画的点的坐标值
    private List<BesselPoint> pointList;
    //path动画的大小集合
    public List<Float> scaleList;
    //动画开始的X坐标
    private float startX;

    public HeartBean(float startY, float X, float scale) {
        this.startX = startY;
        //path path动画的大小集合
        scaleList = new ArrayList<>();
        pointList = new ArrayList<>();
        create(X, scale,false);

        for (int i = 0; i < pointList.size() * 1 / 5; i += 2) {
            BesselPoint point = pointList.get(i);
            // Larger over smaller, so each ratio is at least 1; 180 against a startX of 200 gives
            // 200/180 ≈ 1.11.
            float scale1 = point.x > startX?point.x/startX:startX/point.x;
//            计算scale值
            if (scale1!=1){
                scaleList.add(scale1);
            }
        }
        pointList.clear();

    }

    private void create(float x, float scale, boolean isAdd) {
//        定义四个点坐标
        BesselPoint b0 = new BesselPoint(startX, 0);
        BesselPoint b3 = new BesselPoint(startX, x);
        //固定的控制点b1的x
        BesselPoint b1 = new BesselPoint(b0.x - scale, (b3.y - b0.y) / 4);
//        控制点b2的x
        BesselPoint b2 = new BesselPoint(b0.x +  4*scale/5, 3 * b1.y);

        BesselPoint[] ps = new BesselPoint[]{b0, b1, b2, b3};

        BesselPoint temP[];
        int n = ps.length - 1;
        float u;

        if (!isAdd) {
            pointList.clear();
        }

//        将曲线分成200段
        for (u = 0f; u <= 1.0; u += 0.005) {
            // A fresh copy is made for each step, because the loop below overwrites temP in place.
            temP = new BesselPoint[n + 1];
            for (int j = 0; j <= n; j++) {
                temP[j] = new BesselPoint(ps[j].x, ps[j].y);
            }
            // Three rounds of linear blending leave the curve point for u in temP[0], with each
            // value truncated to int.
            for (int i = 1; i <= n; i++) {
                for (int j = 0; j <= n - i; j++) {
                    temP[j].x = (int) ((1 - u) * temP[j].x + u * temP[j + 1].x);
                    temP[j].y = (int) ((1 - u) * temP[j].y + u * temP[j + 1].y);
                }
            }

            pointList.add(temP[0]);
        }

//         控制点b2偏移超过30时,缩小幅度再追加一段路径
        if (ps[2].x - startX > 30) {
            create(x,  3*scale/4, true);
        }
    }

    public class BesselPoint {
        public float x;
        public float y;

        public BesselPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
