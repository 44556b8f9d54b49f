/*
 * Turns an ImageView into an eraser: each finger stroke is drawn with a CLEAR transfer mode and a
 * blur mask into a canvas that backs the displayed bitmap, leaving soft-edged transparent areas.
 * setImageBitmap must run first, because it keeps baseBitmap and creates that canvas. Finished
 * strokes and their widths go into two parallel lists, and currentIndex marks the last one in
 * effect. undo and redo restore baseBitmap and replay strokes up to the new index. A new stroke
 * made after an undo discards the undone ones.
 */
package com.elrimex.collageandeditphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class DrawingView extends ImageView implements View.OnTouchListener{

    Context context;
    float touchX = 0, touchY=0;
    /**
     * Width in dp of each stored stroke, kept at the same index as its path in paths; both lists
     * are inserted into and trimmed together.
     */
    private ArrayList<Integer> strokeWidths=new ArrayList<>();
    /**
     * Width in dp of the stroke in progress, read from the brush size bar on each touch down; the
     * blur radius is derived from it.
     */
    private int strokeWidth= 18;
    private ArrayList<Path> paths= new ArrayList<>();
    private Bitmap baseBitmap;
    Canvas canvas;
    /**
     * Index of the last stroke in effect, or -1 when there is none; entries above it are undone
     * strokes that redo can bring back.
     */
    private int currentIndex=-1;
    Path fullPath=new Path();

    private boolean drawingEnabled=false;
    private boolean isDrawing=false;

    Paint paint = new Paint();
    private int defaultStrokeWidth =18;//default
    Path currentPath = new Path();

    public DrawingView(Context c)
    {
        super(c);
        init(c);
    }

    /**
     * Uses the system display density and truncates: with density 2.625, 18 dp gives 47.25 and so
     * 47 px.
     */
    private int dpToPx(Context context, int dp){
        int pixel = (int)
                ((float) dp*(context.getResources().getSystem().getDisplayMetrics().density));
        return pixel;
    }

    private void init(Context c)
    {
        context=c;
        setFocusable(true);
        setFocusableInTouchMode(true);

        paint.setAlpha(0);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes every pixel the stroke covers transparent whatever the paint colour, which
        // is what turns a stroke into an erasure.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        // The blur radius is a quarter of the width in dp, with at least 1 dp: 18 dp gives 4 dp by
        // integer division, and widths 0 to 3 give 1 dp.
        paint.setStrokeWidth(dpToPx(getContext(),strokeWidth));

        //Calculate blur radius
        paint.setMaskFilter(new BlurMaskFilter(dpToPx(getContext(),strokeWidth/4>0 ? strokeWidth/4 : 1), BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Deletes at index currentIndex + 1 in both lists until their size is currentIndex + 1; with 5
     * entries and currentIndex 2, indices 3 and 4 go.
     */
    private void trimRedoPaths(){
        //If there are any values that have been undone,
        //we need to erase them

        int size=paths.size();
        Log.i("testings", " Curindx "+String.valueOf(currentIndex)+" Size "+String.valueOf(size));
        for(int i=currentIndex+1; i<size;){
            Log.i("testings", " indx "+String.valueOf(i));
            paths.remove(i);
            strokeWidths.remove(i);
            size=paths.size();
        }
    }

    public void setDrawingEnabled(boolean allowed)
    {
        drawingEnabled=allowed;
        if(allowed){
            setOnTouchListener(this);
        }
        else{
            setOnTouchListener(null);
        }
    }

    public boolean isDrawingEnabled(){
        return drawingEnabled;
    }

    /**
     * Replays only the first currentIndex strokes, which is every stroke but the last one in
     * effect, and then lowers the index. With currentIndex 2 the loop draws paths 0 and 1, and the
     * index becomes 1. At 0 nothing is replayed and the index drops to -1, where it then stays.
     */
    public void undo(){
        // setImageBitmap builds a fresh canvas from baseBitmap, which discards the erasures drawn
        // so far.
        setImageBitmap(baseBitmap);//original
        Log.i("testings", " Curindx "+String.valueOf(currentIndex));
        for(int i=currentIndex, a=0;i>0;i--,a++){//gradually increase the index
            // Drawing a copy lets the reset below leave the stored path intact.
            currentPath = new Path(paths.get(a));
            paint.setStrokeWidth(dpToPx(getContext(),strokeWidths.get(a)));
            paint.setMaskFilter(new BlurMaskFilter(dpToPx(getContext(),strokeWidth/4>0 ? strokeWidth/4 : 1), BlurMaskFilter.Blur.NORMAL));
            canvas.drawPath(currentPath, paint);
            currentPath.reset();
            Log.i("testings", String.valueOf(i) +"  "+String.valueOf(a)+" "+ String.valueOf(strokeWidths.get(a)));
        }

        if(currentIndex>=0){
            currentIndex--;
            Log.i("testings", " Curindx "+String.valueOf(currentIndex));
        }
    }

    /**
     * Acts only when an undone stroke sits above currentIndex. With currentIndex 1 and three
     * paths, it draws paths 0, 1 and 2 on the restored picture, and the index becomes 2.
     */
    public void redo(){
        Log.i("testings", String.valueOf(currentIndex+1>=paths.size())+" Curindx "+String.valueOf(currentIndex)+" "+String.valueOf(paths.size()));
        if(currentIndex+1<paths.size()){
            setImageBitmap(baseBitmap);
            Log.i("testings", " Empty "+String.valueOf(paths.get(currentIndex+1).isEmpty()));
            for(int i=0; i<=currentIndex+1;i++){
                currentPath = new Path(paths.get(i));
                paint.setStrokeWidth(dpToPx(getContext(),strokeWidths.get(i)));
                paint.setMaskFilter(new BlurMaskFilter(dpToPx(getContext(),strokeWidth/4>0 ? strokeWidth/4 : 1), BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(currentPath, paint);
                currentPath.reset();
            }
            currentIndex++;
        }
    }

    @Override
    protected void onDraw(Canvas mcanvas)
    {
        super.onDraw(mcanvas);
        // Until setImageBitmap has created canvas, there is nothing to draw into.
        if(canvas==null){
            return;
        }

        // While a finger is down, only the stroke in progress is drawn into canvas, which writes
        // into the displayed bitmap rather than onto mcanvas.
        if(isDrawing){
            canvas.drawPath(currentPath, paint);
        }
        else if(currentIndex>=0){
            //Redraw every stored path up to the current index
            for(int i=0; i<=currentIndex;i++){
                currentPath = new Path(paths.get(i));
                paint.setStrokeWidth(dpToPx(getContext(),strokeWidths.get(i)));
                paint.setMaskFilter(new BlurMaskFilter(dpToPx(getContext(),strokeWidth/4>0 ? strokeWidth/4 : 1), BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(currentPath, paint);
                currentPath.reset();
            }
        }
    }


    /**
     * Returns true for down, move and up, so the rest of the gesture keeps arriving; any other
     * action returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing=true;
                strokeWidth = MainActivity.brushSizeBar.getProgress();

                paint.setStrokeWidth(dpToPx(getContext(),strokeWidth));
                paint.setMaskFilter(new BlurMaskFilter(dpToPx(getContext(),strokeWidth/4>0 ? strokeWidth/4 : 1), BlurMaskFilter.Blur.NORMAL));//update blur radius

                currentPath = new Path();
                currentPath.moveTo(touchX,touchY);
                fullPath.moveTo(touchX,touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                fullPath.lineTo(touchX,touchY);
                currentPath.lineTo(touchX,touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                fullPath.lineTo(touchX,touchY);
                currentPath.lineTo(touchX,touchY);
                invalidate();
                // Stores a copy right after the last stroke in effect, because currentPath is
                // reset next. With four paths and currentIndex 1, the new stroke lands at 2, and
                // trimRedoPaths then removes the old strokes now at 3 and 4.
                paths.add(currentIndex+1,new Path(currentPath));
                strokeWidths.add(currentIndex+1,strokeWidth);
                currentPath.reset();
                currentIndex++;
                isDrawing=false;
                trimRedoPaths();
                // if a value is undone then changed
                // continue drawing as if those undone values were never there

                MainActivity.onStrokeAdded();
                break;
            default:
                return false;
        }
        return true;
    }


    /**
     * Ignores null. Keeps a mutable ARGB_8888 copy of the input as baseBitmap, then displays a new
     * bitmap of the same size with the input drawn onto it. Erasures therefore change only the
     * displayed bitmap, never the caller's bitmap or baseBitmap. Any exception is only printed.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap){
        if(bitmap==null){
            return;
        }
        try{
            //If we get a bitmap do this
            baseBitmap=bitmap.copy(Bitmap.Config.ARGB_8888,true);

            //Creates a mutable bitmap of the same size
            Bitmap newBitmap=Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(),Bitmap.Config.ARGB_8888);
            //Creates a canvas for that mutable bitmap
            canvas=new Canvas();
            canvas.setBitmap(newBitmap);
            //Fill up that entire canvas with the bitmap image
            canvas.drawBitmap(bitmap,0,0,null);
            super.setImageBitmap(newBitmap);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
