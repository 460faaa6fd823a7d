/*
 * Collects upcoming device calendar events and packs them into a schedule upload request.
 * addSchedule queries the calendar provider for events that overlap the next year and whose _ID is
 * above the id stored under RESCHEDULE_LAST_ID, maps each row into a ScheduleBaseInfoVo, and then
 * fills in reminder minutes for events that have an alarm. getAddScheduleRequestParam wraps each
 * event with the logged-in account's details. The stored id is written by AddSchedulePresent after
 * a successful upload, so each call only picks up events with higher ids than the last batch sent.
 */
package com.lanvedor.business.reschedule;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class AddScheduleBuiness {
  /**
   * Shared-preferences key; userHasAuthority grants access only when the stored value is exactly
   * "1".
   */
  public static final String SCHEDULE_AUTHORITY = "acthorization";//加入修改スケジュールの権限ある
  /**
   * Shared-preferences key holding the last uploaded event _ID as a string, read by checkEventId
   * and written by AddSchedulePresent on success.
   */
  public static final String RESCHEDULE_LAST_ID = "reschedule_last_id";
  /**
   * Shared-preferences key for the user number that checkIsNewUser compares with the current
   * account.
   */
  public static final String USER_NO = "user_no";

  /**
   * Never returns null: an exception outside the cursor loops is caught below and replaced by an
   * empty list, discarding any rows already read.
   */
  public static ArrayList<ScheduleBaseInfoVo> addSchedule(Context context) {
    ArrayList<ScheduleBaseInfoVo> rescheduleInfos = null;
    try {
      String[] projection = new String[]{
              CalendarContract.Events._ID,
              CalendarContract.Events.TITLE,
              CalendarContract.Events.DESCRIPTION,
              CalendarContract.Events.EVENT_LOCATION,
              CalendarContract.Events.LAST_DATE,
              CalendarContract.Events.EVENT_COLOR,
              CalendarContract.Events.HAS_ALARM,
              CalendarContract.Events.DTSTART,
              CalendarContract.Events.DTEND,
              CalendarContract.Events.ALL_DAY
      };

      //過去の予定を取得しない
      Calendar c = Calendar.getInstance();
      // The window ends one year from now.
      c.add(Calendar.YEAR, 1);
      long targetStartTime = System.currentTimeMillis();
      long targetEndTime = c.getTimeInMillis();
      // Keeps only events that overlap the window from now to one year ahead, since start must be
      // before the window end and end after now. An event that ended yesterday is excluded. The
      // _ID bound is 0 when no id is stored.
      String selection = "((dtstart<" + targetEndTime + ")AND(dtend>" + targetStartTime
              + ")AND(" + CalendarContract.Events._ID + ">" + checkEventId(context) + "))";

      Cursor cur = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, selection, null, null);
      rescheduleInfos = new ArrayList<>();
      try {
        while (cur.moveToNext()) {
          ScheduleBaseInfoVo scheduleInfoVo = new ScheduleBaseInfoVo();
          // DTSTART and DTEND are read as strings, parsed as epoch milliseconds and formatted as
          // "yyyy-MM-dd HH:mm:ss". A value that does not parse throws into the catch below, which
          // stops the loop but keeps the rows already added.
          String eventid = cur.getString(cur.getColumnIndex(CalendarContract.Events._ID));
          String title = cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE));
          String description = cur.getString(cur.getColumnIndex(CalendarContract.Events.DESCRIPTION));
          String address = cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
          String colorNo = cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_COLOR));
          String needremind = cur.getString(cur.getColumnIndex(CalendarContract.Events.HAS_ALARM));
          String starttime = TimeUtils.getFormatTimeStr(Long.valueOf(cur.getString(cur.getColumnIndex(CalendarContract.Events.DTSTART))), "yyyy-MM-dd HH:mm:ss");
          String endtime = TimeUtils.getFormatTimeStr(Long.valueOf(cur.getString(cur.getColumnIndex(CalendarContract.Events.DTEND))), "yyyy-MM-dd HH:mm:ss");
          String iswholeday = cur.getString(cur.getColumnIndex(CalendarContract.Events.ALL_DAY));

          scheduleInfoVo.eventid = eventid;
          scheduleInfoVo.title = title;
          // An empty description falls back to the title, so the serialized scheduledesc carries
          // text whenever the title does.
          if (StringUtils.isEmpty(description))
            scheduleInfoVo.description = title;
          else
            scheduleInfoVo.description = description;
          scheduleInfoVo.address = address;
          scheduleInfoVo.colorno = colorNo;
          // HAS_ALARM becomes an int; the reminder pass below acts only on the value 1.
          scheduleInfoVo.needremind = Integer.parseInt(needremind);
          scheduleInfoVo.starttime = starttime;
          scheduleInfoVo.endtime = endtime;
          scheduleInfoVo.iswholeday = iswholeday;
          rescheduleInfos.add(scheduleInfoVo);

        }
      } catch (Exception e) {
        e.printStackTrace();
        cur.close();
      } finally {
        cur.close();
      }

      // Second pass: for each event with an alarm, reminders are queried by event_id. With several
      // reminders, beforeminute ends up holding the last row's minutes.
      for (ScheduleBaseInfoVo scheduleBaseInfoVo : rescheduleInfos) {
        if (scheduleBaseInfoVo.needremind == 1) {
          String rSelection = "(event_id=" + Long.parseLong(scheduleBaseInfoVo.eventid) + ")";

          Cursor rcur = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null, rSelection, null, null);
          try {
            while (rcur.moveToNext()) {
              String minute = rcur.getString(rcur.getColumnIndex(CalendarContract.Reminders.MINUTES));
              scheduleBaseInfoVo.beforeminute = minute;
            }
          } catch (Exception e) {
            e.printStackTrace();
            rcur.close();
          } finally {
            rcur.close();
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      rescheduleInfos = new ArrayList<>();
    }

    return rescheduleInfos;
  }

  /**
   * Returns 0 when nothing is stored. A non-numeric stored value makes parseLong throw, and inside
   * addSchedule that lands in the outer catch and yields an empty list.
   */
  public static long checkEventId(Context context) {
    long eventId = 0;
    SPUtils spUtils = new SPUtils(context);
    String localEventid = spUtils.getValue(AddScheduleBuiness.RESCHEDULE_LAST_ID, "");
    if (StringUtils.isNotEmpty(localEventid)) {
      eventId = Long.parseLong(localEventid);
    }
    return eventId;
  }


  /**
   * Counts as a new user when no user number is stored or when the stored number differs from the
   * current account's.
   */
  public static boolean checkIsNewUser(Context context) {
    boolean isNewUser = false;
    SPUtils spUtils = new SPUtils(context);
    String localUserNo = spUtils.getValue(AddScheduleBuiness.USER_NO, "");
    if (StringUtils.isEmpty(localUserNo)) {
      isNewUser = true;
    } else {
      String userNo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserNO();
      if (!localUserNo.equals(userNo)) {
        isNewUser = true;
      }
    }
    return isNewUser;
  }

  /**
   * A missing value defaults to "0", so the result is true only after "1" has been stored.
   */
  public static boolean userHasAuthority(Context context) {
    boolean userHasAuthority=false;
    SPUtils spUtils = new SPUtils(context);
    String authority = spUtils.getValue(AddScheduleBuiness.SCHEDULE_AUTHORITY, "0");
    if (authority.equals("1"))
      userHasAuthority=true;
    return userHasAuthority;
  }

  /**
   * Operator fields come from the current account. opusertmcno stays null when
   * getEntAndTmcShortInfo is null, and opusertmcname reuses the user name. With no events the
   * request returns with an empty scheduleinfos, which AddSchedulePresent treats as nothing to
   * send.
   */
  public static AddScheduleResquestParam getAddScheduleRequestParam(Context context) {
    AddScheduleResquestParam resquestParam = new AddScheduleResquestParam();
    AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
    resquestParam.opusercompanyname = accountInfo.getCompanyName();
    resquestParam.opusercompanyno = accountInfo.getCompanyID();
    resquestParam.opusername = accountInfo.getmInfoTo().getUserName();
    resquestParam.opuserno = accountInfo.getmInfoTo().getUserNO();
    if (accountInfo.getEntAndTmcShortInfo() !=null)
      resquestParam.opusertmcno = accountInfo.getEntAndTmcShortInfo().getStaffNO();
    resquestParam.opusertmcname = accountInfo.getmInfoTo().getUserName();
    resquestParam.createtype = 3;
    ArrayList<InScheduleInfoVo> inScheduleInfoVos = new ArrayList<>();
    resquestParam.scheduleinfos = inScheduleInfoVos;

    ArrayList<ScheduleBaseInfoVo> scheduleBaseInfoVos=addSchedule(context);
    if (scheduleBaseInfoVos==null||scheduleBaseInfoVos.size()==0)
      return resquestParam;
    // Each event gets its own joinusers list holding one entry for the current account, with
    // editable 1 and iscustomer 0, plus an empty shareusers list.
    for (ScheduleBaseInfoVo scVo : addSchedule(context)) {
      InScheduleInfoVo inScheduleInfoVo = new InScheduleInfoVo();

      ScheduleUserInfoVo scheduleUserInfoVo = new ScheduleUserInfoVo();
      scheduleUserInfoVo.companyname = accountInfo.getCompanyName();
      scheduleUserInfoVo.companyno = accountInfo.getCompanyID();
      scheduleUserInfoVo.username = accountInfo.getmInfoTo().getUserName();
      scheduleUserInfoVo.userno = accountInfo.getmInfoTo().getUserNO();
      scheduleUserInfoVo.tmcname = accountInfo.getmInfoTo().getUserName();
      if (accountInfo.getEntAndTmcShortInfo() !=null)
        scheduleUserInfoVo.tmcno = accountInfo.getEntAndTmcShortInfo().getStaffNO();
      scheduleUserInfoVo.editable = 1;
      scheduleUserInfoVo.iscustomer = 0;
      ArrayList<ScheduleUserInfoVo> list = new ArrayList<>();
      list.add(scheduleUserInfoVo);
      inScheduleInfoVo.joinusers = list;
      inScheduleInfoVo.shareusers = new ArrayList<>();

      inScheduleInfoVo.schedulebaseinfo = scVo;
      resquestParam.scheduleinfos.add(inScheduleInfoVo);
    }
    return resquestParam;
  }

  /**
   * 予定時間先後でソートするクラス
   */
  class sortStartTime implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
      HashMap mapA = (HashMap) lhs;
      HashMap mapB = (HashMap) rhs;
      Date aStartTime = TimeUtils.setStringToDate(String.valueOf(mapA.get("startTime")), "yyyy-MM-dd HH:mm:ss");
      Date bStartTime = TimeUtils.setStringToDate(String.valueOf(mapB.get("startTime")), "yyyy-MM-dd HH:mm:ss");
      return aStartTime.after(bStartTime) ? 0 : 1;
    }

  }


}
