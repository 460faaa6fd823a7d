/*
 * Result pair: IsSuccess and a FailReason string.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class RApplyEndorseResultModel implements Serializable {

    public boolean IsSuccess;
    public String FailReason;

}
