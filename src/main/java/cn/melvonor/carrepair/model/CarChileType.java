package cn.melvonor.carrepair.model;

import java.io.Serializable;

//车型
public class CarChileType implements Serializable{
}
