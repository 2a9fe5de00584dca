/*
 * Declares the MsgApi interface, which has no members of its own.
 */
package com.example.http.retrofit

interface MsgApi {
}
