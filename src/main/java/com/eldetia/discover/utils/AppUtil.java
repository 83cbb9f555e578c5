/*
 * Stateless Android helpers for geocoding with a Korean-locale Geocoder, regex checks of phone and
 * password text, date and time string reshaping, and package and permission lookups. Each call
 * builds its own Geocoder, formatter or digest, so nothing is shared between calls. Most methods
 * catch failures and return a fallback instead of throwing: empty text, null, the input unchanged,
 * an error text or a sentinel number. Callers must therefore check the result rather than rely on
 * exceptions.
 */
package com.eldetia.discover.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Base64;

import com.zendelor.common.ComLog;
import com.zendelor.common.ComStr;
import com.eldetia.discover.common.CommonData;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    /**
     * Reads the current fix from DeviceUtils and delegates to the coordinate overload. With no fix
     * it returns an error text in place of an address, so the caller always gets a string.
     */
    public static String getCurrLocation(Activity activity) {

        Location location = DeviceUtils.getCurrLatLng(activity);

        if(location == null)
            return "Error - UnKnownLocation";

        return getCurrLocation(activity, location.getLatitude(), location.getLongitude());
    }

    /**
     * <pre>
     *     gps 위치 정보를 주소로 변환
     * </pre>
     * @param context 호출한 액티비티
     * @param lat     위도
     * @param lon     경도
     */
    public static String getCurrLocation(Activity context, double lat, double lon) {
        // Locale.KOREA makes the address lines Korean, which the province-name replacements below
        // depend on.
        Geocoder coder = new Geocoder(context, Locale.KOREA);
        List<Address> addresses = null;
        String addr = "";

        // 위치 못찾으면 기본 좌표 사용
        if (lat <= 0 || lon <= 0) {
            // Any non-positive coordinate, including an unset 0.0, is replaced by the CommonData
            // defaults. Only positive latitude and longitude are used as given.
            lat = CommonData.DEF_LATITUDE;
            lon = CommonData.DEF_LONGITUDE;
        }

        try {
            addresses = coder.getFromLocation(lat, lon, 1);

        } catch (IOException e) {
            // An I/O failure of the geocoder returns the exception message in place of an address.
            return e.getMessage();
        }

        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            if (address != null) {
                try {
                    // 전국단위
                    addr = address.getAddressLine(0);
                    // Removes the country name and then one leading space it leaves, so the line
                    // starts with the province or city.
                    addr = addr.replace("대한민국", "");

                    // 앞 공백 제거
                    if(addr.indexOf(" ") == 0) {
                        addr = addr.substring(1);
                    }

                    // The else-if chain shortens only the first province or metropolitan name
                    // found, e.g. 서울특별시 becomes 서울. replace swaps every occurrence of that one
                    // name.
                    if (addr.indexOf("서울특별시") >= 0) {
                        addr = addr.replace("서울특별시", "서울");

                    } else if (addr.indexOf("부산광역시") >= 0) {
                        addr = addr.replace("부산광역시", "부산");

                    } else if (addr.indexOf("대구광역시") >= 0) {
                        addr = addr.replace("대구광역시", "대구");

                    } else if (addr.indexOf("인천광역시") >= 0) {
                        addr = addr.replace("인천광역시", "인천");

                    } else if (addr.indexOf("광주광역시") >= 0) {
                        addr = addr.replace("광주광역시", "광주");

                    } else if (addr.indexOf("대전광역시") >= 0) {
                        addr = addr.replace("대전광역시", "대전");

                    } else if (addr.indexOf("울산광역시") >= 0) {
                        addr = addr.replace("울산광역시", "울산");

                    } else if (addr.indexOf("경기도") >= 0) {
                        addr = addr.replace("경기도", "경기");

                    } else if (addr.indexOf("강원도") >= 0) {
                        addr = addr.replace("강원도", "강원");

                    } else if (addr.indexOf("충청북도") >= 0) {
                        addr = addr.replace("충청북도", "충북");

                    } else if (addr.indexOf("충청남도") >= 0) {
                        addr = addr.replace("충청남도", "충남");

                    } else if (addr.indexOf("전라북도") >= 0) {
                        addr = addr.replace("전라북도", "전북");

                    } else if (addr.indexOf("전라남도") >= 0) {
                        addr = addr.replace("전라남도", "전남");

                    } else if (addr.indexOf("경상북도") >= 0) {
                        addr = addr.replace("경상북도", "경북");

                    } else if (addr.indexOf("경상남도") >= 0) {
                        addr = addr.replace("경상남도", "경남");

                    } else if (addr.indexOf("제주특별자치도") >= 0) {
                        addr = addr.replace("제주특별자치도", "제주");

                    } else if (addr.indexOf("세종특별자치시") >= 0) {
                        addr = addr.replace("세종특별자치시", "세종");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                addr = "";
            }
        } else {
            // A null or empty result list gives a fixed error text, while a null first entry gives
            // empty text.
            addr = "주소 에러";
        }

        return addr;
    }

    /**
     * <pre>
     *     주소를 입력 받아 해당 위도, 경도 값을 구한다.
     * </pre>
     * @param context 컨텍스트
     * @param address 주소
     * @return         정상 : 위도, 경도 값을 세팅해서 전달 , 실패 : null
     */
    public static Location getLocationFromAddress(Context context, String address) {
        Geocoder coder = new Geocoder(context, Locale.KOREA);
        List<Address> addresses = null;
        Location location;

        // Asks for up to three matches but uses only the first. An I/O failure, a null list and an
        // empty list all return null.
        try {
            // Address형태로 리턴
            addresses = coder.getFromLocationName(address, 3);
        } catch (IOException e) {
            return null;
        }

        if (addresses == null) {
            return null;
        }

        if (addresses.size() <= 0) {
            return null;
        }

        Address addr = addresses.get(0);

        // The query text becomes the Location provider name, so the result carries the address it
        // came from.
        location = new Location(address);
        location.setLatitude(addr.getLatitude());
        location.setLongitude(addr.getLongitude());
        return location;
    }


    /**
     * 전화번호 정합성 체크
     */
    public static boolean isPhoneFormat(String phone) {

        if (ComStr.isEmpty(phone)) {
            return false;
        }


        // ex) 010-XXXX-XXXX 패턴 체크
        String pattern = "^01(?:0|1|[6-9])[.-]?(\\d{3}|\\d{4})[.-]?(\\d{4})$";

        // Accepts prefixes 010, 011 and 016 to 019, then a middle block of 3 or 4 digits and a
        // final block of 4. An optional '.' or '-' may follow the prefix and the middle block. For
        // example, 01012345678 and 011.123.4567 match, but 02-123-4567 does not.
        return phone.matches(pattern);

    }

    /**
     * 비밀번호 정합성 체크
     *
     * @param pw 비밀번호
     * @param min 최소 길이
     * @param max 최대 길이 (-1 이면 제한 없음)
     */
    public static boolean isPwdFormat(String pw, int min, int max) {

        // min equal to max is rejected along with min above max, so an exact length cannot be
        // requested. A max of -1 means no upper bound.
        if (min < 0 || (max != -1 && min >= max)) {
            // 길이 설정값 오류
            return false;
        }

        // 영문, 숫자 필수 포함, min~max 자리
        String pattern = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{" + min + "," + max + "}$";


        // The lookaheads demand at least one ASCII letter and one digit, and the class then allows
        // only those characters, so symbols fail. With max -1 the quantifier becomes {min,}, e.g.
        // {8,}.
        if (max == -1) {
            pattern = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{" + min + ",}$";
        }

        // 스페이스 포함 불가
        if (pw.contains(" ")) {
            return false;
        }


        //대소문자 구별
        Pattern p = Pattern.compile(pattern);
        // With min 8 and max 20: abc12345 matches, abcdefgh fails the digit lookahead and abc1234
        // is too short.
        Matcher m = p.matcher(pw);
        if (!m.matches())
            return false;

        return true;
    }



    /**
     * 날짜 스트링 문자열로 변환, 날짜가 없을 경우 빈 문자열 반환
     */
    public static String dateToString(Date dateTime, String pattern) {

        if (dateTime == null)
            return "";

        String date = "";
        // No locale or zone is given, so the device defaults apply.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        date = formatter.format(dateTime);

        return date;
    }


    /**
     * 날짜 포맷 변경
     */
    public static String makeDateFormat(String dateTime, String pattern) {

        if (ComStr.isEmpty(dateTime))
            return "";

        String date = "";
        Date tempTime;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);

        try {

            // Parsing and formatting with the same pattern normalizes the text; for example, with
            // pattern HH:mm the input 9:5 becomes 09:05. A parse failure is logged and returns
            // empty text.
            tempTime = formatter.parse(dateTime);
            date = formatter.format(tempTime);

        } catch (Exception e) {
            ComLog.e(">>>> Error - parse Error :: " + e.getMessage());
        }

        return date;
    }

    /**
     * Returns the two-digit day of the month from yyyy-MM-dd text, or empty text when the input is
     * empty or unparsable.
     */
    public static String getDay(String date) {
        if (ComStr.isEmpty(date))
            return "";

        String day = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat day_format = new SimpleDateFormat("dd");

        try {
            Date tempTime = formatter.parse(date);
            day = day_format.format(tempTime);

        } catch (Exception e) {
            ComLog.e(">>>> Error - parse Error :: " + e.getMessage());
        }

        return day;
    }

    /**
     * 시간 스트링 포맷 변경
     */
    public static String makeTimeFormat(String dateTime) {

        if (ComStr.isEmpty(dateTime))
            return "";


        String date = "";
        Date tempTime;

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        SimpleDateFormat result = new SimpleDateFormat("a hh:mm");

        try {

            tempTime = formatter.parse(dateTime);
            // Turns a 24-hour time into a 12-hour one with a marker: 13:05 gives PM 01:05 and then
            // 오후 01:05. The replacement acts only when the default locale prints the marker as AM
            // or PM.
            date = result.format(tempTime);
            date = date.replace("AM","오전").replace("PM", "오후");

        } catch (Exception e) {
            ComLog.e(">>>> Error - parse Error :: " + e.getMessage());
        }

        return date;
    }



    /**
     * 이전, 다음 월 얻기
     *
     * @param dateTime 날짜 (yyyy.MM)
     * @param monthOffset 더할 개월 수 (음수면 이전)
     * @return          날짜 문자열
     */
    public static String getPreNxtDate(String dateTime, int monthOffset)
    {
        if (dateTime == null)
            return "";

        String rtnVal = dateTime;
        try {
            // Calendar carries month overflow into the year, so December plus one month gives
            // January of the next year. A parse failure returns the input unchanged.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
            Date dt = formatter.parse(dateTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            cal.add(Calendar.MONTH, monthOffset);
            rtnVal = formatter.format(cal.getTime()) ;
        } catch (Exception e) {}

        return rtnVal;
    }


    //앱 설치 체크
    private static boolean isInstalledPackage(Context context, String appName) {
        try {
            // Any lookup failure, normally NameNotFoundException for an absent package, counts as
            // not installed. The returned PackageInfo itself is not needed.
            context.getPackageManager().getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * ascii 변환
     *
     * @param message 메시지
     */
    public static String convertAsciiCode(String message) {
        if (ComStr.isEmpty(message))
            return "";

        // Percent-encodes the three characters Base64 output uses besides letters and digits.
        // Pattern.quote is required because replaceAll takes a regex, in which + alone is a
        // quantifier.
        message = message.replaceAll(Pattern.quote("+"), "%2B");
        message = message.replaceAll(Pattern.quote("/"), "%2F");
        message = message.replaceAll(Pattern.quote("="), "%3D");

        return message;
    }

    /**
     * HashKey 얻기
     */
    public static String getHashKey(Context context) {
        String hashKey = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // The SHA digest of the first signing certificate is Base64 encoded with DEFAULT
                // flags, which end the text with a newline. Any failure leaves the empty string.
                hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashKey;
    }


    /**
     * list 크기 얻기, 크기가 없을 경우 0을 반환한다.
     */
    public static int getListSize(List<?> list) {

        int size = 0;

        if (list != null && list.size() > 0) {
            size = list.size();
        }

        return size;
    }


    /**
     * APP Version 구하기
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    /**
     * APP Version Code 구하기, 실패할 경우 999999 반환
     */
    public static Integer getAppVerCode(Context context) {
        // 999999 is returned when the package's own info cannot be read.
        Integer verCode = 999999;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
        }

        return  verCode;
    }



    /**
     * 해당 권한 여부 조회
     *
     * @param context    액티비티
     * @param permission 권한 이름
     */
    public static boolean hasPermission(Context context, String permission){

        boolean rtn = true;

        if(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
            rtn = false;
        }

        return rtn;
    }



}
