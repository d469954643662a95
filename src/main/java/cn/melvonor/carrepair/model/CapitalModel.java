package cn.melvonor.carrepair.model;

import java.io.Serializable;

/**
 * A row of the capital-flow list.
 */
public class CapitalModel implements Serializable {
}
