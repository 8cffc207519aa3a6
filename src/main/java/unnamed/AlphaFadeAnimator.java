/*
 * Fades one view in or out by animating its alpha from 0 to 1 or from 1 to 0 over a fixed
 * duration. show and hide share one animator field and one animating flag: each cancels any
 * running animation before starting its own, and its listener clears the flag on end or cancel.
 * onFadeInEnd and setInvisible are the steps run when a fade-in or fade-out finishes, and
 * subclasses can override them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaFadeAnimator {
	/**
	 * True from start until the current animator's end or cancel listener runs; show and hide read
	 * it to decide whether to cancel first.
	 */
	public boolean animating;
	public long duration;
	public View view;
	public ObjectAnimator animator;

	public AlphaFadeAnimator(View view, long duration) {
		this.view = view;
		this.duration = duration;
	}

	public void show() {
		if (view == null) {
			return;
		}
		// Cancelling runs the old listener first. A cancelled hide sets the view INVISIBLE, which
		// lets the check below start the fade-in; a cancelled fade-in ends at full alpha.
		if (animating) {
			animator.cancel();
		}
		// A view that is already VISIBLE is left alone, so show on a shown view neither restarts
		// nor re-fades it.
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
			if (animating) {
				animator.cancel();
			}

			animator = createShowAnimator(view);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					super.onAnimationCancel(animation);
					view.setAlpha(1f);
					onFadeInEnd(view);
					animating = false;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					onFadeInEnd(view);
					animating = false;
				}
			});
			animator.start();
			animating = true;
		}
	}

	public void onFadeInEnd(View view) {

	}

	public void setInvisible(View view) {
		view.setVisibility(View.INVISIBLE);
	}

	public void hide() {
		if (view == null) {
			return;
		}
		if (animating) {
			animator.cancel();
		}
		// The fade-out always starts at alpha 1, so hiding a half-shown view jumps to full opacity
		// first, and hiding an INVISIBLE view still runs an unseen fade.
		animator = createHideAnimator(view);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				setInvisible(view);
				animating = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				setInvisible(view);
				animating = false;
			}
		});
		animator.start();
		animating = true;
	}

	public ObjectAnimator createHideAnimator(View view) {
		return ObjectAnimator
			.ofFloat(view, "alpha", 1, 0)
			.setDuration(duration);
	}

	public ObjectAnimator createShowAnimator(View view) {
		return ObjectAnimator
			.ofFloat(view, "alpha", 0, 1)
			.setDuration(duration);
	}
}
