/*
 * Response body that pairs one company staff record with a list of frequent passengers. Both
 * fields are public and are filled directly, with no logic and no defaults.
 */
package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;

import java.io.Serializable;
import java.util.List;

public class QueryFrequentTravelerAndStaffResponse implements Serializable {

    public CompanyStaffInfoVo CompanyStaffInfo;

    public List<FrequentPassenger> TravellerList;

}
