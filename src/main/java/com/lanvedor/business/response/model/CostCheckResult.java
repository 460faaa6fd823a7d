/*
 * Holds the same single validation result as CostCheckResponse, but under a lower-case field name.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class CostCheckResult implements Serializable {
    
    public String validateResult;//改规
}
