package com.cyverio.dfcxdriver.beta.model;

/**
 * 点验结果。ParseUtil.parseDianYanValidation 只判断能否解析，不读取其中的字段。
 */
public class ResultDataModel {
}
