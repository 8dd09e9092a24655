/*
 * Builds a bottom popup of MyWheelView wheels set to the current date and time, and turns the
 * user's choice into a date string for the caller. timerPickerShow inflates the layout, sets up
 * the wheels and opens the popup; the buttons then decide what the result is. The set button reads
 * each wheel's index, converts it to a zero-padded field, stores the joined string in time and
 * sends an empty message to the handler. Scrolling the year or month wheel replaces the day
 * wheel's adapter so its length matches that month. getTime returns null until a button has stored
 * a value.
 */
package com.vallevex.shoubao.view.wheel.widget.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.view.wheel.widget.adapters.MyNumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Bottom popup of date wheels. pickerType picks the layout: 0 and 1 show year-month-day, 2 and 3 show
 * year-month, and 4 adds hour, minute and second.
 */
public class TimerPicker {
	/**
	 * Zero-based month index, written by the scroll listener just before the day wheel is rebuilt.
	 */
	private int n_month;
	/**
	 * Text fields built by the set handler; month, day, hour, minute and second get a leading zero
	 * below ten.
	 */
	private String Year,Month,Day,Hour,Minute,Second;
	private MyWheelView year, month, hour, day, mins, secondWv;

	/**
	 * Created anew on each show and set back to null once dismissed.
	 */
	PopupWindow menuWindow;
	private LayoutInflater inflater = null;
	/**
	 * time is the value getTime returns; timeStr is built only from the wheels.
	 */
	private String time,timeStr;
	private Context context;
	private Handler handler;
	private LinearLayout NowTime;
	private int pickerType;
	
	/**
	 * When a choice is made, the handler gets an empty message whose what equals pickerType; getTime
	 * then returns the chosen string.
	 */
	public TimerPicker(Context context, Handler handler,int pickerType) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.handler = handler;
		this.pickerType = pickerType;
	}

	/**
	 * Each call inflates a fresh layout, so the wheels reset to the current time every time the
	 * popup opens.
	 */
	public void timerPickerShow() {
		showPopwindow(getDataPick());
	}

	private void showPopwindow(View view) {

		menuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Focus plus a non-null background let the popup take touches outside it and back presses,
		// so it can close itself.
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		menuWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Dismissal also runs this listener, so the handlers below call dismiss
						// before the field is cleared.
						menuWindow = null;
					}
				});
	}

	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);
		int curhour = c.get(Calendar.HOUR_OF_DAY);


		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);


		View view = inflater.inflate(R.layout.datapick, null);
		year = (MyWheelView) view.findViewById(R.id.year);
		month = (MyWheelView) view.findViewById(R.id.month);
		NowTime = (LinearLayout) view.findViewById(R.id.ll_NowTime);
		// Index 0 is 1950, so index i stands for year 1950 + i when read back. The wheel runs to
		// 2020 or to the current year, whichever is later.
		year.setAdapter(new MyNumericWheelAdapter(1950, Math.max(2020, curYear)));
		year.setLabel("年");
		year.setCyclic(true);
		// Example: a current year of 2024 selects index 74.
		year.setCurrentItem(curYear - 1950);
		year.addScrollingListener(scrollListener);

		month.setAdapter(new MyNumericWheelAdapter(1, 12));
		month.setLabel("月");
		month.setCyclic(true);
		// Month indices run from 0 to 11, so March (3) selects index 2.
		month.setCurrentItem(curMonth - 1);
		month.addScrollingListener(scrollListener);

		hour = (MyWheelView) view.findViewById(R.id.hour);
		hour.setAdapter(new MyNumericWheelAdapter(0, 23));
		hour.setLabel("时");
		hour.setCyclic(true);
		// The adapter starts at 0, so the index and the hour are the same number; minutes and
		// seconds below work the same way.
		hour.setCurrentItem(curhour);

		mins = (MyWheelView) view.findViewById(R.id.mins);
		mins.setAdapter(new MyNumericWheelAdapter(0, 59));
		mins.setLabel("分");
		mins.setCyclic(true);
		mins.setCurrentItem(minute);

		secondWv = (MyWheelView) view.findViewById(R.id.second);
		secondWv.setAdapter(new MyNumericWheelAdapter(0, 59));
		secondWv.setLabel("秒");
		secondWv.setCyclic(true);
		secondWv.setCurrentItem(second);

		day = (MyWheelView) view.findViewById(R.id.day);
		// The day wheel gets an adapter in every branch, even where it is hidden, because the set
		// handler always reads day.getCurrentItem(). Any other pickerType leaves it without one.
		if (pickerType == 0 || pickerType == 1) {
			initDay(curYear, curMonth);
			day.setLabel("日");
			day.setCyclic(true);
			day.setCurrentItem(curDate - 1);
			hour.setVisibility(View.GONE);
			mins.setVisibility(View.GONE);
			secondWv.setVisibility(View.GONE);
		}
		if (pickerType == 2 || pickerType == 3) {
			initDay(curYear, curMonth);
			day.setLabel("日");
			day.setCyclic(true);
			day.setCurrentItem(curDate - 1);
			day.setVisibility(View.GONE);
			hour.setVisibility(View.GONE);
			mins.setVisibility(View.GONE);
			secondWv.setVisibility(View.GONE);
		}
		if (pickerType == 4) {
			initDay(curYear, curMonth);
			day.setLabel("日");
			day.setCyclic(true);
			day.setCurrentItem(curDate - 1);
		}
		TextView bt = (TextView) view.findViewById(R.id.set);
		// Takes the time from GetNowTime instead of from the wheels; the message what still equals
		// pickerType.
		NowTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup closes before time is set and the message is queued.
				menuWindow.dismiss();
				if (pickerType == 0) {
					time = GetNowTime.OrderTime();
					handler.sendEmptyMessage(0);
				}
				if (pickerType == 1) {
					time = GetNowTime.OrderTime();
					handler.sendEmptyMessage(1);
				}

				if (pickerType == 2) {
					time = GetNowTime.YearMonty();
					handler.sendEmptyMessage(2);
				}
				if (pickerType == 3) {
					time = GetNowTime.YearMonty();
					handler.sendEmptyMessage(3);
				}
				if (pickerType == 4) {
					time =  GetNowTime.UseTime();
					handler.sendEmptyMessage(4);
				}

			}
		});
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Turns indices back into values: year index 74 gives "2024", month index 2 gives
				// "03" once padded below.
				Year = (year.getCurrentItem() + 1950)+"";
				Month = (month.getCurrentItem() + 1)+"";
				Day = (day.getCurrentItem()+1)+"";

				// Only values 1 to 9 are padded here, since an index plus one is never below 1.
				if(month.getCurrentItem() + 1>=0&&(month.getCurrentItem() + 1<=9)){
					Month = "0"+(month.getCurrentItem() + 1);
				}
				if(day.getCurrentItem() + 1>=0&&(day.getCurrentItem()+1<=9)){
					Day = "0"+(day.getCurrentItem()+1);
				}
				Hour = hour.getCurrentItem()+"";
				Minute = mins.getCurrentItem()+"";
				Second = secondWv.getCurrentItem()+"";

				// Example: hour index 7 becomes "07"; 10 through 23 stay as they are.
				if(hour.getCurrentItem()>=0&&(hour.getCurrentItem()<=9)){
					Hour = "0"+hour.getCurrentItem();
				}
				if(mins.getCurrentItem()>=0&&(mins.getCurrentItem()<=9)){
					Minute = "0"+mins.getCurrentItem();
				}
				if(secondWv.getCurrentItem()>=0&&(secondWv.getCurrentItem()<=9)){
					Second = "0"+secondWv.getCurrentItem();
				}


				if (pickerType == 0) {
					timeStr = Year+"-"+Month+"-"+Day;
					handler.sendEmptyMessage(0);
				}
				if (pickerType == 1) {
					timeStr = Year+"-"+Month+"-"+Day;
					handler.sendEmptyMessage(1);
				}
				if (pickerType == 2) {
					timeStr = Year+"-"+Month;
					handler.sendEmptyMessage(2);
				}
				if (pickerType == 3) {
					timeStr = Year+"-"+Month;
					handler.sendEmptyMessage(3);
				}
				if (pickerType == 4) {
					// Example: 2024, March 5, 07:08:09 gives "2024-03-05 07:08:09".
					timeStr = Year+"-"+Month+"-"+Day+" "+Hour+":"+Minute+":"+Second;
					handler.sendEmptyMessage(4);
				}
				// If pickerType is outside 0 to 4, no message is sent and timeStr keeps its previous
				// value.
				time = timeStr;
				menuWindow.dismiss();

			}
		});
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}
	/**
	 * Attached to the year and month wheels, so changing either recounts the days.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingStartedTwo(MyWheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}

		@Override

		public void onScrollingFinishedTwo(MyWheelView wheel) {
			// Reads both wheels at scroll end, whichever of the two moved.
			int n_year = year.getCurrentItem() + 1950;
			n_month = month.getCurrentItem();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			Date curDate = new Date(System.currentTimeMillis());
			formatter.format(curDate);
			// getDay expects months 1 to 12, so the zero-based index is raised by one; e.g. year
			// 2024 and month index 1 give 29 days.
			initDay(n_year,n_month+1);
		}
	};

	public String getTime() {
		return time;
	}

	/**
	 * Returns the length of a month numbered 1 to 12. A year counts as leap when year % 4 is 0:
	 * 2024 gives February 29 days, 2023 gives 28. Month numbers outside 1 to 12 fall to the
	 * default of 30.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean leapYear = false;
		switch (year % 4) {
			case 0:
				leapYear = true;
				break;
			default:
				leapYear = false;
				break;
		}
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				day = 31;
				break;
			case 2:
				day = leapYear ? 29 : 28;
				break;
			default:
				day = 30;
				break;
		}
		return day;
	}
	private void initDay(int year,int month) {
		// Replaces the day adapter completely with values 1 up to the month length, shown as two
		// digits, so day 5 appears as "05".
		day.setAdapter(new MyNumericWheelAdapter(1, getDay(year, month), "%02d"));
	}
}
