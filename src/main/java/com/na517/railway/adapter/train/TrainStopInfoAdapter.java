/*
 * Binds each stop of a train's route into one row of a vertical timeline: a center dot, a top and
 * a bottom connector line, and station, arrival, departure and stay texts. convert picks a row
 * style by comparing the stop's name with the start and end stations given to the constructor,
 * then by the stop's tag and stay time, and by the row's position. The start and end stations get
 * a blue dot with a theme-colored border and theme-colored text; other stops get a grey or blue
 * dot. Every style sets both lines and all four texts, so a row's look never depends on what its
 * views showed before.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.na517.R;
import com.lanvedor.adapter.CommonAdapter;
import com.na517.railway.model.RailwayStopInfo;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.util.List;

import support.Na517SkinManager;

/**
 * 某一列车的途径站信息adapter
 */
public class TrainStopInfoAdapter extends CommonAdapter<RailwayStopInfo> {
	/**
	 * Compared with equals against each stop's name; any row whose name matches is styled as the
	 * start.
	 */
	private String startStation;// 列车的出发站
	private String endStation;// 列车的到达站
	/**
	 * Same list that is passed to the superclass; kept only so convert can tell whether a row is
	 * the last one.
	 */
	private List<RailwayStopInfo> list;// 列车的途径站信息list

	/**
	 * Note the argument order: endStation comes before startStation.
	 */
	public TrainStopInfoAdapter(Context context,
			List<RailwayStopInfo> mStopInfoList, int layoutId,
			String endStation, String startStation) {
		super(context, mStopInfoList, layoutId);
		this.list = mStopInfoList;
		this.endStation = endStation;
		this.startStation = startStation;
	}

	@Override
	public void convert(BaseViewHolder viewHolder, int position, RailwayStopInfo item) {
		String stationName = item.stationName;// 当前站名
		String arriveTime = item.arrivalTime;// 当前站的到达时间
		String departTime = item.setOffTime;// 当前站的发车时间
		// Stay time in minutes; it is shown with a minutes suffix, and zero switches tagged stops
		// to a layout with "---" placeholders.
		int stopStation = item.stationStayTime;// 当前站的停靠时间
		// Tag that selects the style for stops other than the start and end: -1 and 0 give a grey
		// dot, and any other value gives a blue dot with theme-colored lines on both sides.
		int stopFlag = item.stationTag;// 当前站的站点标记

		// 通用颜色
		int blackColor = mContext.getResources().getColor(R.color.text_black);
		// The theme color comes from the skin manager rather than straight from resources, so it
		// follows the active skin; the other two are fixed resource colors.
		int mainColor = Na517SkinManager.getColorArgbByContext(mContext,
				R.color.main_theme_color);
		int cdcdcdColor = mContext.getResources().getColor(R.color.color_cdcdcd);

		// The start check runs before the end check, so a name equal to both stations is drawn as
		// the start. stationName must be non-null, since equals is called on it.
		if (stationName.equals(startStation)) {
			// When the start station is not the first row, earlier stops lie above it, so the top
			// line is shown in grey and its arrival time and stay are printed.
			if (position != 0) {
				// -----------------------设置viewholder中的view----------------------

				// 换背景
				viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

				// 圆点边框设为主题色
				View viewById = viewHolder.getView(R.id.circle_center);
		        // The stroke can only be set on a GradientDrawable; any other background keeps the
		        // border its resource defines.
		        Drawable drawable = viewById.getBackground();
		        if(drawable instanceof GradientDrawable){     //首先要判断是否是GradientDrawable对象
		            GradientDrawable gd=(GradientDrawable) drawable;
		            // Border width is 1 dp converted to pixels; the color is the same skin-aware
		            // theme color as mainColor.
		            gd.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));//第一个变量为边框的粗细，第二个变量为边框颜色
		        }    

				// 底线颜色
				viewHolder.setViewBackgroundColor(R.id.line_bottom, mainColor);
				// 顶线颜色
				viewHolder.setViewBackgroundColor(R.id.line_top, cdcdcdColor);
				// 显示顶部线条
				viewHolder.setVisibility(R.id.line_top, View.VISIBLE);
				// 是否显示底部线条
				viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);

				// 站名颜色
				viewHolder.setTextWithColor(R.id.tv_station, stationName, mainColor);
				// 发车时间颜色
				viewHolder.setTextWithColor(R.id.tv_depart_time, departTime, mainColor);
				// 到站时间颜色
				viewHolder.setTextWithColor(R.id.tv_arrive_time, arriveTime, blackColor);
				// 停靠时间颜色
				viewHolder.setTextWithColor(R.id.tv_stop_duration, stopStation + "分钟", blackColor);

			} else {

				// -----------------------设置viewholder中的view----------------------

				// 换背景
				viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

				// 圆点边框设为主题色
				View viewById = viewHolder.getView(R.id.circle_center);
		        // First-row start: nothing precedes it, so the top line is made INVISIBLE (it
		        // still takes its space in the layout) and arrival and stay show "---".
		        Drawable drawable = viewById.getBackground();
		        if(drawable instanceof GradientDrawable){     //首先要判断是否是GradientDrawable对象
		            GradientDrawable gd=(GradientDrawable) drawable;
		            gd.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));//第一个变量为边框的粗细，第二个变量为边框颜色
		        }    

				// 底线颜色
				viewHolder.setViewBackgroundColor(R.id.line_bottom, mainColor);
				// 顶线颜色
				viewHolder.setViewBackgroundColor(R.id.line_top, mainColor);
				// 隐藏顶部线条
				viewHolder.setVisibility(R.id.line_top, View.INVISIBLE);
				// 是否显示底部线条
				viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);

				// 站名颜色
				viewHolder.setTextWithColor(R.id.tv_station, stationName, mainColor);
				// 发车时间颜色
				viewHolder.setTextWithColor(R.id.tv_depart_time, departTime, mainColor);
				// 到站时间颜色
				viewHolder.setTextWithColor(R.id.tv_arrive_time, "---", blackColor);
				// 停靠时间颜色
				viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);
			}

		} else if (stationName.equals(endStation)) {

			// -----------------------设置viewholder中的view----------------------

			// 换背景
			viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

			// 圆点边框设为主题色
			View viewById = viewHolder.getView(R.id.circle_center);
	        // The end station shows its arrival in the theme color with a theme-colored top line
	        // leading into it, and a grey bottom line toward any later stops.
	        Drawable drawable = viewById.getBackground();
	        if(drawable instanceof GradientDrawable){     //首先要判断是否是GradientDrawable对象
	            GradientDrawable gd=(GradientDrawable) drawable;
	            gd.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));//第一个变量为边框的粗细，第二个变量为边框颜色
	        }    

			// 顶线颜色
			viewHolder.setViewBackgroundColor(R.id.line_top, mainColor);
			// 显示顶部线条
			viewHolder.setVisibility(R.id.line_top, View.VISIBLE);
			// 站名颜色
			viewHolder.setTextWithColor(R.id.tv_station, stationName, mainColor);
			// 到站时间颜色
			viewHolder.setTextWithColor(R.id.tv_arrive_time, arriveTime, mainColor);

			// 底线颜色
			viewHolder.setViewBackgroundColor(R.id.line_bottom, cdcdcdColor);

			// Last row: nothing follows, so the bottom line is hidden and departure and stay show
			// "---". Example: with 12 stops, position 11 takes this branch; an end station at
			// position 8 instead shows its departure time, stay and a visible grey line.
			if (position == (list.size() - 1)) {
				// 是否显示底部线条
				viewHolder.setVisibility(R.id.line_bottom, View.INVISIBLE);
				// 发车时间颜色
				viewHolder.setTextWithColor(R.id.tv_depart_time, "---", blackColor);
				// 停靠时间颜色
				viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);

			} else {
				// 是否显示底部线条
				viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
				// 发车时间颜色
				viewHolder.setTextWithColor(R.id.tv_depart_time, departTime, blackColor);
				// 停靠时间颜色
				viewHolder.setTextWithColor(R.id.tv_stop_duration, stopStation + "分钟", blackColor);

			}
		} else {
			// Intermediate stops. For tags -1 and 0 the dot uses the grey drawable and no stroke
			// is set; only the blue style re-applies the theme border.
			if (stopFlag == -1) {

				// A tag of -1 with zero stay is drawn like a route start: top line hidden, arrival
				// and stay "---", departure shown.
				if (stopStation == 0) {

					// -----------------------设置viewholder中的view----------------------

					// 换背景
					viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);
					// 底线颜色
					viewHolder.setViewBackgroundColor(R.id.line_bottom, cdcdcdColor);
					// 顶线颜色
					viewHolder.setViewBackgroundColor(R.id.line_top, cdcdcdColor);
					// 隐藏顶部线条
					viewHolder.setVisibility(R.id.line_top, View.INVISIBLE);

					// 站名颜色
					viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
					// 到达时间颜色
					viewHolder.setTextWithColor(R.id.tv_arrive_time, "---", blackColor);
					// 显示底部线条
					viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
					// 发车时间颜色
					viewHolder.setTextWithColor(R.id.tv_depart_time, departTime, blackColor);
					// 停靠时间颜色
					viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);

				} else {

					// -----------------------设置viewholder中的view----------------------

					// 换背景
					viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);
					// 底线颜色
					viewHolder.setViewBackgroundColor(R.id.line_bottom, cdcdcdColor);
					// 顶线颜色
					viewHolder.setViewBackgroundColor(R.id.line_top, cdcdcdColor);
					// 显示顶部线条
					viewHolder.setVisibility(R.id.line_top, View.VISIBLE);

					// 站名颜色
					viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
					// 到达时间颜色
					viewHolder.setTextWithColor(R.id.tv_arrive_time, arriveTime, blackColor);
					// 显示底部线条
					viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
					// 发车时间颜色
					viewHolder.setTextWithColor(R.id.tv_depart_time, departTime, blackColor);
					// 停靠时间颜色
					viewHolder.setTextWithColor(R.id.tv_stop_duration, stopStation + "分钟", blackColor);
				}

			} else if (stopFlag == 0) {

				// A tag of 0 with zero stay is drawn like a route end: bottom line hidden,
				// departure and stay "---", arrival shown.
				if (stopStation == 0) {

					// -----------------------设置viewholder中的view----------------------

					// 换背景
					viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);
					// 底线颜色
					viewHolder.setViewBackgroundColor(R.id.line_bottom, cdcdcdColor);
					// 顶线颜色
					viewHolder.setViewBackgroundColor(R.id.line_top, cdcdcdColor);
					// 显示顶部线条
					viewHolder.setVisibility(R.id.line_top, View.VISIBLE);

					// 站名颜色
					viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
					// 到达时间颜色
					viewHolder.setTextWithColor(R.id.tv_arrive_time, arriveTime, blackColor);
					// 隐藏底部线条
					viewHolder.setVisibility(R.id.line_bottom, View.INVISIBLE);
					// 发车时间颜色
					viewHolder.setTextWithColor(R.id.tv_depart_time, "---", blackColor);
					// 停靠时间颜色
					viewHolder.setTextWithColor(R.id.tv_stop_duration, "---", blackColor);

				} else {

					// -----------------------设置viewholder中的view----------------------

					// 换背景
					viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_grey);
					// 底线颜色
					viewHolder.setViewBackgroundColor(R.id.line_bottom, cdcdcdColor);
					// 顶线颜色
					viewHolder.setViewBackgroundColor(R.id.line_top, cdcdcdColor);
					// 显示顶部线条
					viewHolder.setVisibility(R.id.line_top, View.VISIBLE);

					// 站名颜色
					viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
					// 到达时间颜色
					viewHolder.setTextWithColor(R.id.tv_arrive_time, arriveTime, blackColor);
					// 显示底部线条
					viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
					// 发车时间颜色
					viewHolder.setTextWithColor(R.id.tv_depart_time, departTime, blackColor);
					// 停靠时间颜色
					viewHolder.setTextWithColor(R.id.tv_stop_duration, stopStation + "分钟", blackColor);
				}

			} else {

				// -----------------------设置viewholder中的view----------------------

				// 换背景
				viewHolder.setBackgroudResource(R.id.circle_center, R.drawable.train_stop_shape_blue);

				// 圆点边框设为主题色
				View viewById = viewHolder.getView(R.id.circle_center);
		        // Any tag other than -1 or 0: blue dot with a theme border and both lines in the
		        // theme color, while the texts stay black and the stay is always printed, even
		        // when it is zero.
		        Drawable drawable = viewById.getBackground();
		        if(drawable instanceof GradientDrawable){     //首先要判断是否是GradientDrawable对象
		            GradientDrawable gd=(GradientDrawable) drawable;
		            gd.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));//第一个变量为边框的粗细，第二个变量为边框颜色
		        }    

				// 底线颜色
				viewHolder.setViewBackgroundColor(R.id.line_bottom, mainColor);
				// 顶线颜色
				viewHolder.setViewBackgroundColor(R.id.line_top, mainColor);
				// 显示底部和顶部线条
				viewHolder.setVisibility(R.id.line_bottom, View.VISIBLE);
				viewHolder.setVisibility(R.id.line_top, View.VISIBLE);

				// 站名颜色
				viewHolder.setTextWithColor(R.id.tv_station, stationName, blackColor);
				// 到达时间颜色
				viewHolder.setTextWithColor(R.id.tv_arrive_time, arriveTime, blackColor);
				// 发车时间颜色
				viewHolder.setTextWithColor(R.id.tv_depart_time, departTime, blackColor);
				// 停靠时间颜色
				viewHolder.setTextWithColor(R.id.tv_stop_duration, stopStation + "分钟", blackColor);

			}
		}
	}
}
