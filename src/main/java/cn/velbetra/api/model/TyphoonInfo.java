/*
 * Holder for one typhoon report, filled through its public fields. toJson, getSummary and toString
 * each read those fields at the moment they are called, so each reflects the current values.
 */
package cn.velbetra.api.model;

import com.google.gson.Gson;

import cn.velbetra.api.location.GeoPoint;

/**
 * 台风信息
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class TyphoonInfo {

    public String name;
    public String tfId;
    public String timeFormat;
    public GeoPoint location;
    public String pressure;
    public String winSpeed;
    public String power;
    public String speed;
    public String level;
    public String moveDirection;
    public String radius7;
    public String radius10;

    // Builds a new Gson on each call and writes every field by name, with location as a nested
    // object.
    public String toJson() {
        return new Gson().toJson(this);
    }

    // Joins the fields with no separators. For example, timeFormat "T", power "12", level "L" and
    // name "N" give "T12级L[N]。". A null field appears as the text null.
    public String getSummary() {
        return timeFormat +
                power +
                "级" +
                level +
                "[" + name + "]" +
                "。";
    }

    @Override
    public String toString() {
        return "TyphoonInfo{" +
                "name='" + name + '\'' +
                ", tfId='" + tfId + '\'' +
                ", timeFormat='" + timeFormat + '\'' +
                ", location=" + location +
                ", pressure='" + pressure + '\'' +
                ", winSpeed='" + winSpeed + '\'' +
                ", power='" + power + '\'' +
                ", speed='" + speed + '\'' +
                ", level='" + level + '\'' +
                ", moveDirection='" + moveDirection + '\'' +
                ", radius7='" + radius7 + '\'' +
                ", radius10='" + radius10 + '\'' +
                '}';
    }
}
