/*
 * Formats values for display: thousand-separated amounts, dash-split Korean phone numbers, date
 * arithmetic and parsing in the Asia/Seoul zone, countdown text built from seconds, and reshaped
 * server timestamps. The two static formatters are shared by getDateTimeAdd, getDateAdd, parseDate
 * and parseDateTime, and each of these sets the formatter's zone to Asia/Seoul before use. Text
 * holding a T is first rewritten by makeDbTimeToLocalTime or makeDbTimeToLocalDate into the shared
 * formats' shape, then parsed and shifted. showImage hands image loading to Glide.
 */
package com.eldetia.discover.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendelor.common.ComStr;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DispUtils {

    /**
     * Shared by several methods below; each one resets its time zone to Asia/Seoul before parsing
     * or formatting.
     */
    public static final SimpleDateFormat DEF_date_ymd = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DEF_date_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * <pre>
     *      3자리 수 , 단위로 반환(천단위)
     * </pre>
     * @param          가격
     * @return         3자리 수 , 단위
     */
    public static String makeCurrency(long price) {
        // The ###,### pattern groups digits by thousands with no fraction, so 1234567 gives
        // 1,234,567 and -1500 gives -1,500.
        DecimalFormat format = new DecimalFormat("###,###");
        return format.format(price);
    }

    /**
     * <pre>
     *      3자리 수 , 단위로 반환(천단위)
     * </pre>
     * @param          가격
     * @return         3자리 수 , 단위
     */
    public static String makeCurrency(String price) {
        DecimalFormat format = new DecimalFormat("###,###");

        long cash = (long)ComStr.toDouble(price);

        return format.format(cash);
    }

    /**
     * <pre>
     *      원화 표시
     * </pre>
     * @param          가격
     * @return         - 1,000,000
     */
    public static String makeCurrencyKO(long price) {
        // Gives the same output as makeCurrency(long), with no currency mark.
        DecimalFormat format = new DecimalFormat("###,###");
        return format.format(price);
    }

    /**
     * <pre>
     *      3자리 수 , 단위로 반환(천단위)
     * </pre>
     * @param           가격
     * @return          - KRW 1,000,000
     */
    public static String makeCurrencyKRW(long price) {
        DecimalFormat format = new DecimalFormat("###,###");
        // Puts a prefix before the grouped amount, e.g. 5000 gives KRW 5,000.
        return "KRW " + format.format(price);
    }

    /**
     * <pre>
     *      전화번호에 - 붙여서 새로 생성
     * </pre>
     */
    public static String makePhoneNumber(String number) {

        if (ComStr.isEmpty(number))
            return "";

        // 이미 - 가 붙어있는 경우
        if (number.contains("-"))
            return number;

        int size = number.length();

        // Numbers starting with 01 split 3-3-4 at 10 digits and 3-4-4 at 11, e.g. 01012345678
        // becomes 010-1234-5678. Such a number longer than 11 comes back unchanged, because the
        // length branches below are skipped.
        if (number.startsWith("01") && size >= 10) {

            if (size == 10) {
                number = number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6, 10);
            } else if (size == 11) {
                number = number.substring(0, 3) + "-" + number.substring(3, 7) + "-" + number.substring(7, 11);
            }

        } else if (size == 6) {
            // Other numbers are split by length: 6 as 3-3, 7 as 3-4, 8 as 4-4, and 9 as 2-3-4, so
            // 021234567 gives 02-123-4567. Lengths not listed come back unchanged, and the
            // characters are not checked for digits.
            number = number.substring(0, 3) + "-" + number.substring(3, 6);
        } else if (size == 7) {
            number = number.substring(0, 3) + "-" + number.substring(3, 7);
        } else if (size == 8) {
            number = number.substring(0, 4) + "-" + number.substring(4, 8);
        } else if (size == 9) {
            number = number.substring(0, 2) + "-" + number.substring(2, 5) + "-" + number.substring(5, 9);
        } else if (size == 10) {
            // Ten digits starting with 02 split 2-4-4, so 0212345678 gives 02-1234-5678. Other
            // ten-digit numbers split 3-3-4.
            if (number.startsWith("02")) {
                number = number.substring(0, 2) + "-" + number.substring(2, 6) + "-" + number.substring(6, 10);
            } else {
                number = number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6, 10);
            }
        } else if (size == 11) {
            number = number.substring(0, 3) + "-" + number.substring(3, 7) + "-" + number.substring(7, 11);
        }

        return number;
    }

    /**
     * <pre>
     *      현재 년월일시분초로 부터 입력된 날자 만큼을 계산하여 날짜를 반환한다.
     * </pre>
     */
    public static Calendar getCalendarPlus(int addday) {

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        // Uses the device default zone. A negative count moves back, and month and year roll over
        // as needed.
        calendar.add(Calendar.DAY_OF_MONTH, addday);

        return calendar;
    }

    /**
     * <pre>
     *      입력된 값 즉 현재 년월일시분초로 부터 입력된 데이트 값만큼을 계산하여 날짜를 반환한다.
     * </pre>
     */
    public static String getDateTimeAdd(int addy, int addm, int addd, int addh, int addmi, int adds) {

        return getDateTimeAdd(null, addy, addm, addd, addh, addmi, adds);
    }

    /**
     * <pre>
     *      입력된 값으로 부터 데이트 값만큼을 계산하여 날짜를 반환한다.
     * </pre>
     */
    public static String getDateTimeAdd(String dateTime, int addy, int addm, int addd, int addh, int addmi, int adds) {

        SimpleDateFormat dateTimeFormat = DEF_date_datetime;
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");

        // The calendar runs in Asia/Seoul, so fields are added on that zone's clock. With no
        // dateTime, the base is the current moment.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone.getID()));

        if (ComStr.isNotEmpty(dateTime)) {
            try {
                String newDateTime = dateTime;

                // A T after the first character marks a server timestamp, which is first rewritten
                // as yyyy-MM-dd HH:mm:ss so the shared formatter can parse it.
                if (newDateTime.indexOf("T") > 0) {
                    newDateTime = makeDbTimeToLocalTime(newDateTime);
                }

                dateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZone.getID()));

                // A parse failure is ignored, and the current time stays as the base.
                Date convertedDate = dateTimeFormat.parse(newDateTime);

                calendar.setTime(convertedDate);

            } catch (ParseException e) {
            }
        }

        // Fields are added from largest to smallest. Month addition clamps the day, so a 31st plus
        // one month lands on the last day of a shorter month before the days are added.
        calendar.add(Calendar.YEAR, addy);
        calendar.add(Calendar.MONTH, addm);
        calendar.add(Calendar.DATE, addd);

        calendar.add(Calendar.HOUR, addh);
        calendar.add(Calendar.MINUTE, addmi);
        calendar.add(Calendar.SECOND, adds);

        dateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZone.getID()));

        return dateTimeFormat.format(calendar.getTime());
    }


    /**
     * <pre>
     *      지역(Local) 날짜시간 반환
     * </pre>
     */
    public static String getCurrentDateTime() {

        // With all offsets zero, this gives the current Seoul time as yyyy-MM-dd HH:mm:ss.
        return getDateTimeAdd(0, 0, 0, 0, 0, 0);
    }

    /**
     * <pre>
     *      입력된 값으로 부터 데이트 값만큼을 계산하여 날짜를 반환한다.
     * </pre>
     */
    public static String getDateAdd(int addy, int addm, int addd) {

        return getDateAdd(null, addy, addm, addd);
    }

    /**
     * <pre>
     *      입력된 값으로 부터 데이트 값만큼을 계산하여 날짜를 반환한다.
     * </pre>
     */
    public static String getDateAdd(String regDate, int addy, int addm, int addd) {

        SimpleDateFormat dateTimeFormat = DEF_date_ymd;

        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");

        // This calendar uses the device default zone for the day arithmetic, while parsing and
        // formatting use Asia/Seoul.
        Calendar calendar = Calendar.getInstance();

        if (ComStr.isNotEmpty(regDate)) {
            try {
                String newDateTime = regDate;

                if (newDateTime.indexOf("T") > 0) {
                    // Server timestamps are reduced to yyyy-MM-dd first, so the time of day is
                    // dropped before parsing.
                    newDateTime = makeDbTimeToLocalDate(newDateTime);
                }

                dateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZone.getID()));
                // On a parse failure the calendar keeps today as the base.
                Date convertedDate = dateTimeFormat.parse(newDateTime);

                calendar.setTime(convertedDate);
            } catch (ParseException e) {
            }
        }

        calendar.add(Calendar.YEAR, addy);
        calendar.add(Calendar.MONTH, addm);
        calendar.add(Calendar.DATE, addd);

        dateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZone.getID()));

        return dateTimeFormat.format(calendar.getTime());
    }


    /**
     * <pre>
     *     지역(Local) 날짜 반환(yyyy-MM-dd)
     * </pre>
     */
    public static String getCurrentDate() {

        // Gives today's date in Seoul as yyyy-MM-dd.
        return getDateAdd(0, 0, 0);
    }


    /**
     * <pre>
     *    년월일로부터 yyyy-MM-dd 포맷으로 반환
     * </pre>
     *
     * @param cYear  년도
     * @param cMonth 월
     * @param cDay   일
     * @return yyyy-MM-dd 포맷
     */
    public static String makeDate(int cYear, int cMonth, int cDay) {
        String result;
        // The month is printed as given, so a 0-based Calendar.MONTH value must be incremented
        // first. The year pads to four digits, and month and day to two.
        result = String.format("%04d-%02d-%02d", cYear, cMonth, cDay);
        return result;
    }

    public static String makeDate(Calendar cal) {
        // Builds its own formatter in the default zone, leaving the shared ones untouched.
        SimpleDateFormat mFrmYmd = new SimpleDateFormat("yyyy-MM-dd");
        return mFrmYmd.format(cal.getTime());
    }

    public static Date parseDate(String value) {

        if (ComStr.isEmpty(value)) {
            return null;
        }

        Date rtn = null;
        try {

            SimpleDateFormat formatter = DEF_date_ymd;
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
            formatter.setTimeZone(TimeZone.getTimeZone(timeZone.getID()));

            // Empty or unparsable input returns null; a failure is printed to standard output.
            rtn = formatter.parse(value);
        } catch (Exception e) {
            System.out.println("parseDate: " + value);
        }
        return rtn;
    }

    public static Date parseDateTime(String value) {

        if (ComStr.isEmpty(value))
            return null;

        Date rtn = null;
        try {
            SimpleDateFormat formatter = DEF_date_datetime;
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
            formatter.setTimeZone(TimeZone.getTimeZone(timeZone.getID()));
            // Expects yyyy-MM-dd HH:mm:ss read as Seoul time. It fails the same way as parseDate.
            rtn = formatter.parse(value);
        } catch (Exception e) {
            System.out.println("parseDate: " + value);
        }
        return rtn;
    }

    public static String remainingTime(Date targetTime) {
        Calendar cal = Calendar.getInstance();
        final Date now = cal.getTime();

        long fromStart = 0;
        if (targetTime.after(now)) {
            // Gives the seconds until the target as minutes:seconds with no hour field, so 3725
            // seconds gives 62:05. A target at or before now returns null.
            fromStart = (targetTime.getTime() - now.getTime()) / 1000;
            return String.format("%02d:%02d", fromStart / 60, fromStart % 60);
        }

        return null;
    }

    public static String remainingTime(long targetTime) {
        // targetTime is a count of seconds, split the same way, e.g. 125 gives 02:05.
        return String.format("%02d:%02d", targetTime / 60, targetTime % 60);
    }

    public static String remainingTimeForMyPass(long targetTime) {

        // Integer division already truncates, so floor changes nothing. For 3725 seconds: hour 1,
        // min 2, seconds 5, giving 01:02:05.
        int hour = (int) Math.floor((targetTime) / (60 * 60));
        int min = (int) Math.floor((targetTime - (60 * 60 * hour)) / 60);

        return String.format("%02d:%02d:%02d", hour,  min, targetTime % 60);
    }

    //남은 날짜와 시간 구하기
    public static String remainingDTimeForMyPass(long targetTime, String day_word, String langType) {

        // Take 90061 seconds: day 1, hour 1, min 1 and seconds 1. The result is 1, then day_word,
        // a newline and 01:01:01.
        int day = (int)Math.floor(targetTime / (24*60*60));
        int hour = (int)Math.floor((targetTime - (24*60*60*day)) / (60*60));        //시간

        int min = (int) Math.floor((targetTime - (24*60*60*day) - (60*60*hour)) / 60);
        if (day > 0) {

            // When langType is 2 and more than one day remains, an s is appended to day_word. With
            // no full day, only the clock part is shown.
            if(langType.equals("2") && day > 1)
                return String.format("%d %ss\n%02d:%02d:%02d", day, day_word, hour, min, targetTime % 60);
            else
                return String.format("%d %s\n%02d:%02d:%02d", day, day_word, hour, min, targetTime % 60);
        } else {
            return String.format("%02d:%02d:%02d",  hour, min, targetTime % 60);
        }
    }

    public static long remainingTimeSec(Date targetTime) {
        Calendar cal = Calendar.getInstance();
        final Date now = cal.getTime();

        long fromStart = 0;
        // Returns 0 when the target is not in the future, so 0 means the time has run out.
        if (targetTime.after(now)) {
            fromStart = (targetTime.getTime() - now.getTime()) / 1000;
        }

        return fromStart;
    }


    /**
     * <pre>
     *      db 시간 문자열을 yyyy-MM-dd 포맷으로 변환
     * </pre>
     */
    public static String makeDbTimeToLocalDate(String dbTime) {

        return makeDbTimeToLocalTime(dbTime, "yyyy-MM-dd");
    }

    /**
     * <pre>
     *      db 시간 문자열을 yyyy-MM-dd HH:mm:ss 포맷으로 변환
     * </pre>
     */
    public static String makeDbTimeToLocalTime(String dbTime) {

        return makeDbTimeToLocalTime(dbTime, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * <pre>
     *      db 시간 문자열을 분까지(초 제외됨) 포맷으로 변환
     * </pre>
     */
    public static String makeDbTimeToLocalTimeNoSec(String dbTime) {

        return makeDbTimeToLocalTime(dbTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * <pre>
     *      db 시간 문자열(yyyy-MM-dd'T'HH:mm:ss)을 지정한 포맷으로 변환, 실패할 경우 입력값 반환
     * </pre>
     */
    public static String makeDbTimeToLocalTime(String dbTime, String dateFormat) {

        DateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        DateFormat convertedFormat = new SimpleDateFormat(dateFormat);

        String convertedTime = dbTime;

        try {

            // Both formats use Asia/Seoul, so the time is reshaped, not shifted between zones.
            // parse reads from the start and ignores trailing text such as fractions. A parse
            // failure returns dbTime unchanged.
            serverDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

            Date dbDate = serverDateFormat.parse(dbTime);

            convertedFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            convertedTime = convertedFormat.format(dbDate);

        } catch (ParseException e) {

        }
        return convertedTime;
    }


    public static void showImage(Context context, ImageView view, String url){
        // Glide loads the URL asynchronously and sets the image on the view when ready.
        Glide.with(context).load(url).into(view);
    }

}
