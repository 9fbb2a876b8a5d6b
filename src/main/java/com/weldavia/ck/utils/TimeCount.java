/*
 * A CountDownTimer that forwards each tick and the finish event to an optional listener. With a
 * null listener it runs silently. Counting begins only when the inherited start() is called.
 */
package com.weldavia.ck.utils;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer {
	private TimeCountInterface timerInterface = null;

	public TimeCount(long millisInFuture, long countDownInterval,
			TimeCountInterface mTimeCountInterface) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		timerInterface = mTimeCountInterface;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		if (timerInterface != null) {
			timerInterface.onFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程中触发
		if (timerInterface != null) {
			timerInterface.onTick(millisUntilFinished);
		}
	}

	/**
	 * Implemented by the caller. millisUntilFinished is the time remaining until the end of the
	 * countdown.
	 */
	public interface TimeCountInterface {
		public abstract void onFinish();

		public abstract void onTick(long millisUntilFinished);
	}

}
