/*
 * Layout where the user drags four circular handles while an outline is drawn through their
 * centers. When a handle is released the outline turns blue or orange, depending on whether the
 * handles still sit top-left, top-right, bottom-left and bottom-right of their centroid. setPoints
 * places the handles from coordinates given as fractions of a size it stores. getPoints turns the
 * handle margins back into fractions of that same size and sorts them by corner. Both conversions
 * use the stored width and height, so setPoints has to run before any call that relies on
 * getPoints, including the release check.
 */
package com.welnevik.logiapps.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnevik.logiapps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PolygonView extends RelativeLayout
{

    /**
     * Kept so that getImageView, which is called from init inside every constructor, can create
     * the handle views.
     */
    protected Context context;

    /**
     * Each handle is placed only by the leftMargin and topMargin of its RelativeLayout params.
     * dispatchDraw treats pointer1 to pointer4 as top-left, top-right, bottom-left and
     * bottom-right.
     */
    private ImageView pointer1, pointer2, pointer3, pointer4;
    /**
     * One paint for all four lines; a touch release changes its color.
     */
    private Paint paint;
    /**
     * The size last passed to setPoints and used for converting between pixels and fractions; both
     * stay 0 until setPoints runs.
     */
    private int width, height;
    private final static String TAG = "PolygonView";
    /**
     * A reference to this view, so the inner touch listener can read its size and invalidate it.
     */
    private PolygonView polygonView;

    public PolygonView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public PolygonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PolygonView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Inside a constructor the view has not been laid out yet, so getWidth() and getHeight()
     * return 0 and all four handles start at the top-left corner until setPoints moves them.
     */
    private void init()
    {
        polygonView = this;
        pointer1 = getImageView(0, 0);
        pointer2 = getImageView(getWidth(), 0);
        pointer3 = getImageView(0, getHeight());
        pointer4 = getImageView(getWidth(), getHeight());
        addView(pointer1);
        addView(pointer2);
        addView(pointer3);
        addView(pointer4);
        initPaint();
    }

    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params)
    {
        super.attachViewToParent(child, index, params);
    }

    private void initPaint()
    {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.blue));
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    /**
     * The margin is divided by the stored size, so a leftMargin of 100 with width 400 gives x =
     * 0.25. The value marks the handle's top-left corner, not its center.
     */
    private PointF getCoordinates(ImageView pointer)
    {
        LayoutParams layoutParams = (LayoutParams) pointer.getLayoutParams();

        PointF pt = new PointF((float) layoutParams.leftMargin / width, (float) layoutParams.topMargin / height);
        return pt;
    }

    /**
     * This method will return the pointer positions relative to width and height, ordered by corner
     */
    public List<PointF> getPoints()
    {
        List<PointF> pointFList = new ArrayList<>(4);
        pointFList.add(getCoordinates(pointer1));
        pointFList.add(getCoordinates(pointer2));
        pointFList.add(getCoordinates(pointer3));
        pointFList.add(getCoordinates(pointer4));
        // Order: left top, right top, left bottom, then the remaining right bottom point.
        List<PointF> listOfPoints = new ArrayList<>(4);
        // Each getPoint call removes the point with the smallest weighted sum. With weights (1,1)
        // the smallest x+y is the top-left point, (-1,1) favors a large x with a small y
        // (top-right), and (1,-1) favors a small x with a large y (bottom-left).
        listOfPoints.add(getPoint(pointFList, 1, 1)); // left top
        listOfPoints.add(getPoint(pointFList, -1, 1));
        listOfPoints.add(getPoint(pointFList, 1, -1));
        // Only one point is left by now, so the weights make no difference and the remaining point
        // is returned.
        listOfPoints.add(getPoint(pointFList, -1, 1));
        return listOfPoints;
    }

    // removes and returns the point with the smallest x * i + y * j
    private PointF getPoint(List<PointF> list, int i, int j)
    {
        // The search starts from the first element and replaces it only on a strictly smaller sum,
        // so on a tie the earlier point wins.
        PointF pointF = list.get(0);
        double min = pointF.x * i + pointF.y * j;
        for (int k = 1; k < list.size(); k++)
        {
            PointF candidate = list.get(k);
            double d0 = candidate.x * i + candidate.y * j;
            if (d0 < min)
            {
                min = d0;
                pointF = candidate;
            }
        }
        list.remove(pointF);
        return pointF;
    }


    /**
     * width and height are stored even when the map does not have exactly four entries; in that
     * case the handles stay where they are.
     */
    public void setPoints(Map<Integer, PointF> pointFMap, int width, int height)
    {
        // The pointFMap holds coordinates relative to width and height.
        this.width = width;
        this.height = height;
        if (pointFMap.size() == 4)
        {
            setPointsCoordinates(pointFMap);
        }
    }

    private void setCoordinates(ImageView pointer, float x, float y)
    {
        LayoutParams layoutParams = (LayoutParams) pointer.getLayoutParams();
        // Fractions become pixel margins, so x 0.25 with width 400 gives a leftMargin of 100.
        layoutParams.leftMargin = Math.round(x * width);
        layoutParams.topMargin = Math.round(y * height);
        pointer.setLayoutParams(layoutParams);
    }

    /**
     * Keys 0 to 3 map to pointer1 to pointer4, so callers must supply those four keys.
     */
    private void setPointsCoordinates(Map<Integer, PointF> pointFMap)
    {
        setCoordinates(pointer1, pointFMap.get(0).x, pointFMap.get(0).y);
        setCoordinates(pointer2, pointFMap.get(1).x, pointFMap.get(1).y);
        setCoordinates(pointer3, pointFMap.get(2).x, pointFMap.get(2).y);
        setCoordinates(pointer4, pointFMap.get(3).x, pointFMap.get(3).y);
    }


    private class TouchListenerImpl implements OnTouchListener
    {

        /**
         * The touch position is in the handle's own coordinates, so it stays near the same spot
         * while the handle follows the finger.
         */
        PointF DownPT = new PointF(); // Record Touch Position When Pressed Down
        PointF StartPT = new PointF(); // Record Start Position of the pointer

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            int eid = event.getAction();
            LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            switch (eid)
            {
                case MotionEvent.ACTION_DOWN:
                    DownPT.x = event.getX();
                    DownPT.y = event.getY();
                    StartPT = new PointF(layoutParams.leftMargin, layoutParams.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Because the handle has moved by the last delta, each move event gives only
                    // the new increment. StartPT is reset to the current margins after every move
                    // so that these increments add up.
                    PointF mv = new PointF(event.getX() - DownPT.x, event.getY() - DownPT.y);
                    int left = (int) (StartPT.x + mv.x);
                    // The handle is clamped inside this view. With a width of 500 and a handle 40
                    // wide, r = 460, so a left of -10 becomes 0 and a left of 480 becomes 460.
                    int r = polygonView.getWidth() - v.getWidth();
                    left = Math.max(left, 0);
                    left = Math.min(left, r);
                    int top = (int) (StartPT.y + mv.y);
                    int b = polygonView.getHeight() - v.getHeight();
                    top = Math.max(top, 0);
                    top = Math.min(top, b);

                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    v.setLayoutParams(layoutParams);
                    StartPT = new PointF(layoutParams.leftMargin, layoutParams.topMargin);
                    break;
                case MotionEvent.ACTION_UP:
                    int color;
                    // On release the shape is checked from the corner-sorted fractions, and the
                    // outline turns orange when the check fails.
                    if (isValidShape(getPoints()))
                    {
                        color = getResources().getColor(R.color.blue);
                    }
                    else
                    {
                        color = getResources().getColor(R.color.orange);
                    }
                    paint.setColor(color);
                    break;
                default:
                    break;
            }
            // Every event redraws the view, so the lines follow the handle while it is dragged.
            polygonView.invalidate();
            // Returning true claims the gesture, so this handle also receives the later MOVE and
            // UP events.
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // The lines are drawn after the children, between handle centers: 1 to 3 on the left, 1 to
        // 2 along the top, 2 to 4 on the right and 3 to 4 along the bottom.
        LayoutParams layoutParams1 = (LayoutParams) pointer1.getLayoutParams();
        LayoutParams layoutParams2 = (LayoutParams) pointer2.getLayoutParams();
        LayoutParams layoutParams3 = (LayoutParams) pointer3.getLayoutParams();
        LayoutParams layoutParams4 = (LayoutParams) pointer4.getLayoutParams();

        canvas.drawLine(layoutParams1.leftMargin + pointer1.getWidth() / 2, layoutParams1.topMargin + pointer1.getHeight() / 2,
                layoutParams3.leftMargin + pointer3.getWidth() / 2, layoutParams3.topMargin + pointer3.getHeight() / 2, paint);
        canvas.drawLine(layoutParams1.leftMargin + pointer1.getWidth() / 2, layoutParams1.topMargin + pointer1.getHeight() / 2,
                layoutParams2.leftMargin + pointer2.getWidth() / 2, layoutParams2.topMargin + pointer2.getHeight() / 2, paint);
        canvas.drawLine(layoutParams2.leftMargin + pointer2.getWidth() / 2, layoutParams2.topMargin + pointer2.getHeight() / 2,
                layoutParams4.leftMargin + pointer4.getWidth() / 2, layoutParams4.topMargin + pointer4.getHeight() / 2, paint);
        canvas.drawLine(layoutParams3.leftMargin + pointer3.getWidth() / 2, layoutParams3.topMargin + pointer3.getHeight() / 2,
                layoutParams4.leftMargin + pointer4.getWidth() / 2, layoutParams4.topMargin + pointer4.getHeight() / 2, paint);
    }

    private ImageView getImageView(int x, int y)
    {
        ImageView imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.circle);
        // Each handle gets its own listener, so every handle keeps a separate DownPT and StartPT.
        imageView.setOnTouchListener(new TouchListenerImpl());
        return imageView;
    }

    /**
     * Only the number of entries is checked, not the positions.
     */
    public boolean isValidShape(Map<Integer, PointF> pointFMap)
    {
        return pointFMap.size() == 4;
    }

    /**
     * Expects the order returned by getPoints and checks each point against the centroid of all of
     * them. For (0.1,0.1), (0.9,0.1), (0.1,0.9) and (0.9,0.9) the centroid is (0.5,0.5) and each
     * point lies in its own quadrant, so the result is true. Swapping the first and last points
     * makes the first check fail.
     */
    public static boolean isValidShape(List<PointF> pointFList)
    {
        PointF pointF = new PointF();
        int s = pointFList.size();
        for (PointF pointF1 : pointFList)
        {
            // Dividing each coordinate by the count as it is added builds the mean without a
            // separate sum.
            pointF.x += pointF1.x / s;
            pointF.y += pointF1.y / s;
        }
        PointF pointF1 = pointFList.get(0);
        // Check that each point lies in its own quadrant relative to the centroid.
        if (pointF1.x > pointF.x || pointF1.y > pointF.y)  //quadrant relative to centroid
        {
            return false;
        }
        pointF1 = pointFList.get(1);
        if (pointF1.x < pointF.x || pointF1.y > pointF.y)
        {
            return false;
        }
        pointF1 = pointFList.get(2);
        if (pointF1.x > pointF.x || pointF1.y < pointF.y)
        {
            return false;
        }
        pointF1 = pointFList.get(3);
        if (pointF1.x < pointF.x || pointF1.y < pointF.y)
        {
            return false;
        }
        return true;
    }
}
