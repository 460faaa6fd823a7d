/*
 * Database-mapped frequently used city, stored in the table commoncity, with the city name as the
 * id column and a weight column, both held as strings.
 */
package com.lanvedor.model;

import com.na517.finaldb.annotation.sqlite.Id;
import com.na517.finaldb.annotation.sqlite.Property;
import com.na517.finaldb.annotation.sqlite.Table;

import java.io.Serializable;

@Table(name = "commoncity")
public class CommonCity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * cityName is the id column, so it is what identifies each stored row.
     */
    @Id(column = "cityname")
    public String cityName;
    
    @Property(column = "weight")
    public String weight;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
    
    
}
