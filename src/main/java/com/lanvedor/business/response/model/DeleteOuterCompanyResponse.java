/*
 * Reply to deleting an outer company, reduced to a single true or false Result.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class DeleteOuterCompanyResponse implements Serializable {

    public boolean Result;
}
