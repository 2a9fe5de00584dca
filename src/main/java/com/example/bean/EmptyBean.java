package com.example.bean;

/**
 * Data of replies that carry no data.
 */
public class EmptyBean {
}
