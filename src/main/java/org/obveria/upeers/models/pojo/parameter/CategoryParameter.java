package org.obveria.upeers.models.pojo.parameter;

/**
 * Request body of RestService.getCategory.
 */
public class CategoryParameter {
}
