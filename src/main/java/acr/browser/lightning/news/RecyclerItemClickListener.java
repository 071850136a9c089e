package acr.browser.lightning.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dw;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements dw {

    private OnItemClickListener listener;

    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureListener(this));
        
    }

    @Override
    public boolean a(RecyclerView view, MotionEvent e) {
        View childView = view.a(e.getX(), e.getY());

        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.d(childView));
        }

        return false;
    }

	@Override
	public void a(boolean disallowIntercept) {
		
	}

	@Override
	public void b(RecyclerView rv, MotionEvent e) {
		
	}

}
