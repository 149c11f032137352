/*
 * Serializable holder for an int id and a name, both public and mutable.
 */
package com.synorio.shops.model;

import java.io.Serializable;

public class AgentModel implements Serializable {

    public int id;
    public String name;
}
