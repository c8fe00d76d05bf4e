/*
 * Plain record of a city entry with public fields label, pinyin, name, city and prov; toString
 * prints all five, each in quotes.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

public class City implements Serializable{

    public String label;
    public String pinyin;
    public String name;
    public String city;
    public String prov;

    @Override
    public String toString() {
        return "City{" +
                "label='" + label + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", prov='" + prov + '\'' +
                '}';
    }
}
