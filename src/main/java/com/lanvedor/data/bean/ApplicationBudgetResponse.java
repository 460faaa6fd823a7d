/*
 * Budget query result: a list of ApplicationBudgetDetailBo rows.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

public class ApplicationBudgetResponse  implements Serializable{
    public List<ApplicationBudgetDetailBo> mApplicationBudgetDetailBoList;
}
