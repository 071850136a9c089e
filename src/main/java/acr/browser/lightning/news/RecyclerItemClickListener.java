/*
 * Turns taps on RecyclerView rows into OnItemClickListener calls by passing intercepted touch
 * events through a GestureDetector. GestureListener makes the detector report a finished single
 * tap. The row under the touch and its adapter position are then passed on.
 */
package acr.browser.lightning.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;

    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureListener(this));
        
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());

        // Because of the order of the && checks, the detector sees an event only when a row lies
        // under the touch point and a listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }

        // Returning false never claims the gesture, so scrolling and the rows themselves still
        // receive every event.
        return false;
    }

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		
	}

}
