/*
 * Tells the gesture detector that every finished single tap is handled, so its onTouchEvent
 * returns true when a tap completes.
 */
package acr.browser.lightning.news;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final RecyclerItemClickListener clickListener;
	
	GestureListener(RecyclerItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
	
}
