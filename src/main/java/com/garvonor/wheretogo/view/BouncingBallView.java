/*
 * Animates a ball falling under gravity and bouncing inside a rotating hexagon outline centred in
 * the view. Each onDraw measures the wall-clock time since the last frame, steps the physics,
 * draws, and calls invalidate to request the next frame. onSizeChanged sets the centre and
 * restarts the ball. The visibility callbacks reset lastTime so that time spent hidden never
 * becomes one huge step.
 */
package com.garvonor.wheretogo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class BouncingBallView extends View {
    private static final float GRAVITY = 980.0f;       // 重力加速度
    private static final float BALL_RADIUS = 20f;      // 球半径
    private static final float DAMPING = 0.8f;         // 能量损耗系数
    /**
     * This is added once per onDraw call and not scaled by deltaTime, so the rotation rate follows
     * the frame rate.
     */
    private static final float ROTATION_SPEED = 2.0f;  // 旋转速度（角度/帧）
    /**
     * Distance in pixels from the centre to each vertex. Each edge lies 300 * cos 30° ≈ 260 px
     * from the centre.
     */
    private static final float HEX_RADIUS = 300f;      // 六边形大小

    private final Paint ballPaint = new Paint();
    private final Paint hexPaint = new Paint();
    private final PointF[] hexPoints = new PointF[6];
    private final Path hexPath = new Path();

    private float ballX, ballY;
    private float vx, vy;
    private float centerX, centerY;
    private float angle = 0f;                          // 六边形旋转角度
    private long lastTime;

    public BouncingBallView(Context context) {
        super(context);
        init();
    }

    public BouncingBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 初始化画笔
        ballPaint.setColor(Color.RED);
        ballPaint.setAntiAlias(true);

        hexPaint.setColor(Color.BLUE);
        hexPaint.setStyle(Paint.Style.STROKE);
        hexPaint.setStrokeWidth(5f);
        hexPaint.setAntiAlias(true);

        // 初始化六边形顶点坐标（相对于中心）
        for (int i = 0; i < 6; i++) {
            // Vertices sit at 0°, 60° and so on up to 300°. With y pointing down they run
            // clockwise on screen, which sets the direction of the normals in updatePhysics.
            double rad = Math.PI/3 * i;
            hexPoints[i] = new PointF(
                    (float) (HEX_RADIUS * Math.cos(rad)),
                    (float) (HEX_RADIUS * Math.sin(rad))
            );
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        resetBall();
    }

    private void resetBall() {
        ballX = centerX;
        ballY = centerY - 150f;
        vx = 0f;
        vy = 0f;
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        lastTime = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long currentTime = System.currentTimeMillis();
        // For example, 16 ms between frames gives 0.016 s, which adds 980 * 0.016 ≈ 15.7 px/s to
        // vy.
        float deltaTime = (currentTime - lastTime) / 1000f;
        lastTime = currentTime;

        updatePhysics(deltaTime);

        // 绘制六边形
        canvas.save();
        canvas.translate(centerX, centerY);
        // The drawn hexagon uses angle after updatePhysics has advanced it, one ROTATION_SPEED
        // step past the angle used in this frame's collision test.
        canvas.rotate(angle);
        drawHexagon(canvas);
        canvas.restore();

        // 绘制小球
        canvas.drawCircle(ballX, ballY, BALL_RADIUS, ballPaint);

        invalidate();
    }

    private void drawHexagon(Canvas canvas) {
        hexPath.reset();
        hexPath.moveTo(hexPoints[0].x, hexPoints[0].y);
        for (int i = 1; i < 6; i++) {
            hexPath.lineTo(hexPoints[i].x, hexPoints[i].y);
        }
        hexPath.close();
        canvas.drawPath(hexPath, hexPaint);
    }

    private void updatePhysics(float deltaTime) {
        // 更新速度
        vy += GRAVITY * deltaTime;

        // 计算新位置
        float newX = ballX + vx * deltaTime;
        float newY = ballY + vy * deltaTime;

        // 获取当前旋转的六边形顶点
        PointF[] rotatedHex = getRotatedHexPoints();

        // 碰撞检测
        PointF normal = new PointF();
        boolean collided = false;
        float minDistance = Float.MAX_VALUE;

        for (int i = 0; i < 6; i++) {
            PointF p1 = rotatedHex[i];
            PointF p2 = rotatedHex[(i+1)%6];

            // 计算边法线方向
            PointF edge = new PointF(p2.x - p1.x, p2.y - p1.y);
            // For this clockwise vertex order, the normal points toward the centre. For example,
            // the bottom edge from (150, 260) to (-150, 260) gives (0, -1).
            PointF n = new PointF(-edge.y, edge.x);
            float length = (float) Math.sqrt(n.x*n.x + n.y*n.y);
            n.x /= length;
            n.y /= length;

            // 计算点到线段的距离
            float distance = distanceToSegment(newX, newY, p1.x, p1.y, p2.x, p2.y);
            // Only the nearest edge closer than BALL_RADIUS is used, so a contact at a corner
            // resolves against a single edge.
            if (distance < BALL_RADIUS && distance < minDistance) {
                minDistance = distance;
                normal.set(n);
                collided = true;
            }
        }

        if (collided) {
            // 速度反射
            float dot = vx * normal.x + vy * normal.y;
            // Velocity is reflected as v - 2(v·n)n and then damped in both components. For
            // example, v = (0, 500) on the bottom edge gives dot = -500 and vy = (500 - 1000) *
            // 0.8 = -400.
            vx = (vx - 2 * dot * normal.x) * DAMPING;
            vy = (vy - 2 * dot * normal.y) * DAMPING;

            // 位置修正
            float penetration = BALL_RADIUS - minDistance;
            // Pushing along the inward normal by the overlap leaves the ball exactly BALL_RADIUS
            // from the edge. A distance of 15 moves it 5 px.
            newX += normal.x * penetration;
            newY += normal.y * penetration;
        }

        ballX = newX;
        ballY = newY;
        angle += ROTATION_SPEED;
    }

    private PointF[] getRotatedHexPoints() {
        PointF[] rotated = new PointF[6];
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        for (int i = 0; i < 6; i++) {
            float x = hexPoints[i].x;
            float y = hexPoints[i].y;
            rotated[i] = new PointF(
                    centerX + (x * cos - y * sin),
                    centerY + (x * sin + y * cos)
            );
        }
        return rotated;
    }

    private float distanceToSegment(float px, float py, float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        if ((dx == 0) && (dy == 0)) {
            return (float) Math.hypot(px - x1, py - y1);
        }

        // The projection is clamped to [0, 1] so the nearest point stays on the segment. For
        // segment (0,0)-(10,0) and point (15,3), t = 1.5 becomes 1, and the distance is hypot(5,
        // 3) ≈ 5.83.
        float t = ((px - x1) * dx + (py - y1) * dy) / (dx * dx + dy * dy);
        t = Math.max(0, Math.min(1, t));

        float projX = x1 + t * dx;
        float projY = y1 + t * dy;

        return (float) Math.hypot(px - projX, py - projY);
    }
}
