package com.lanvedor.business.response.model;

import com.lanvedor.model.Schedule;

import java.io.Serializable;
import java.util.ArrayList;

public class MySchedule implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The fields carry no JSONField, so names are matched as written, including the capital D in
	 * Date.
	 */
	public String Date;
	public String allDate;
	public Schedule schedule;
	public UserTripInfo userTripInfo;
	
	/**
	 * 行程
	 */
	public ArrayList<Voyage> voyages;
	/**
	 * 今日提醒
	 */
	public ArrayList<Tip>  tips;
	
	
	/**
	 * Nested classes are Serializable, so a MySchedule with non-null voyages or tips can be
	 * serialized.
	 */
	public static class Voyage implements Serializable {
		public String  starttime;
		public String  endtime;
		public String  startcity;
		public String  endcity;  
		public String  startairport;  
		public String  endairport; //到达机场
		public String  flightdata;
		
	}
	
	public static class Tip implements Serializable {
		public String  istip;
		public String  thing;
		public String  time;
	}
	
}
