/*
 * Holds a client's ip and area strings; toString prints both, quoted.
 */
package com.fenmenix.myvideo.entity;

public class ClientEntity {

    public String ip;
    public String area;

    @Override
    public String toString() {
        return "ClientEntity{" +
                "ip='" + ip + '\'' +
                ", area='" + area + '\'' +
                '}';
    }
}
