/*
 * Carries a cost check outcome as a single text value.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class CostCheckResponse implements Serializable {
    public String ValidateResult;
}
