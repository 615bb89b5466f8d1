package com.dm.apps.loverelationshipdaysdounter.alarm;

/**
 * One stored counter row as Dbhelper reads it: names, start date parts (monthName1 holds the
 * one-based month number as text), reminder time and the two photos as JPEG bytes.
 */
public class CustomBdayTag {
    public int id;
    public String Boyname1, Girlname1, Event_Date, monthName1, year1, day1, hours1, minute1;
    public byte[] boyimg1, girlimg1;

    public CustomBdayTag(int id, String boyname, String girlname, String eventDate, String month, String year,
                         String day, String hours, String minute, byte[] boyimg, byte[] girlimg) {
        this.id = id;
        Boyname1 = boyname;
        Girlname1 = girlname;
        Event_Date = eventDate;
        monthName1 = month;
        year1 = year;
        day1 = day;
        hours1 = hours;
        minute1 = minute;
        boyimg1 = boyimg;
        girlimg1 = girlimg;
    }
}
