/*
 * Plain holder for one service station's title, name, address and phone as public fields, filled
 * either by the four-argument constructor or by direct assignment.
 */
package cn.velbetra.land.model.bean;

public class ServeStation {

    public String title;
    public String name;
    public String address;
    public String phone;

    public ServeStation() {
    }

    public ServeStation(String title, String name, String address, String phone) {
        this.title = title;
        this.name = name;
        this.address = address;
        this.phone = phone;
    }

}
