/*
 * Two picture URLs for one hotel image: picUrl and picRUrl.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class MPictureInfo implements Serializable{

    public String picUrl;
    public String picRUrl;
}
