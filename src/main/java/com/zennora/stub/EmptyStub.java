package com.zennora.stub;

/**
 * 一个啥都不干的类
 */
public class EmptyStub {

}
