package com.torvevia.data.wic;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class Constant {

    public static final Logger logger = Logger.getLogger(Constant.class
            .getPackage().getName());

    public static final String propertyFileName = Constant.class.getPackage()
            .getName()
            + ".WicServerRes";

    public static final ResourceBundle res = ResourceBundle
            .getBundle(propertyFileName);

    public static final String SEPARATE_TOKEN_STRING = "\u0006";
}
